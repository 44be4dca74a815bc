/* Stand-in for the Bukkit API (no reachable registry serves it): the entry point to the running server. */
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}

/* Stand-in for the Bukkit effects: the one the plug-in plays. */
package org.bukkit;

public enum Effect {
	SLIME
}

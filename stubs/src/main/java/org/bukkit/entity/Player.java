/* Stand-in for a Bukkit player: its permissions and sneaking are set from the host side. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

public class Player extends Entity {
	/** Host side: the permissions the player holds. */
	public final Set<String> permissions = new HashSet<>();
	private boolean sneaking;

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}
}

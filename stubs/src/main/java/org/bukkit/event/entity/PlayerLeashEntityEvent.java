/* Stand-in for the Bukkit event fired when a player leashes an entity. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerLeashEntityEvent {
	private final Entity entity;
	private final Player player;
	private boolean cancelled;

	public PlayerLeashEntityEvent(Entity entity, Player player) {
		this.entity = entity;
		this.player = player;
	}

	public Entity getEntity() {
		return entity;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

/* Stand-in for a Bukkit world: spawns entities on the server and records explosions and effects. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	/** Host side: each explosion and effect asked for, in order. */
	public final List<String> records = new ArrayList<>();

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.newInstance();
			entity.teleport(location);
			Bukkit.getServer().entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Records only; Bukkit's explosion also damages the world.
	 */
	public boolean createExplosion(Location location, float power) {
		return records.add("explosion of power " + power + " at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		records.add("effect " + effect + " with data " + data + " at " + location);
	}
}

/* Stand-in for a Bukkit location: a point in a world. */
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getY() {
		return y;
	}

	/** Returns a new location, moved by the vector. */
	public Location add(Vector vector) {
		// Copies; Bukkit's add changes this location.
		return new Location(world, x + vector.getX(), y + vector.getY(), z + vector.getZ());
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "x=%.1f y=%.1f z=%.1f", x, y, z);
	}
}

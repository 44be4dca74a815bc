/* Stand-in for a Bukkit living entity: location, velocity, fall distance, health and leash holder. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private float fallDistance;
	/**
	 * Every type starts with 10 health in this stub, unlike Bukkit, where the maximum depends on
	 * the type.
	 */
	private double health = 10, maxHealth = 10;
	private Entity leashHolder;

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void damage(double amount) {
		health -= amount;
	}

	public boolean isDead() {
		return health <= 0;
	}

	public boolean isLeashed() {
		return leashHolder != null;
	}

	/** A null holder lets the entity go. */
	public boolean setLeashHolder(Entity holder) {
		leashHolder = holder;
		return true;
	}
}

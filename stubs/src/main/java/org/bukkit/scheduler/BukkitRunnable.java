/* Stand-in for a Bukkit task that the server's ticks run until it is cancelled. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait, period;
	private boolean cancelled;

	/** Runs the task first after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		// No check for rescheduling, which Bukkit rejects.
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().tasks.add(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Host side: one server tick; runs the task when it is due, and answers whether it goes on. */
	public boolean tick() {
		if (!cancelled && --wait <= 0) {
			wait = period;
			run();
		}
		return !cancelled;
	}
}

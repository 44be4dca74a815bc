/* Stand-in for the Bukkit server: loads the plug-in by plugin.yml, runs its tasks and moves its entities each tick. */
package org.bukkit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	/** Host side: the scheduled tasks that have not ended. */
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	/** Host side: the entities spawned in any world. */
	public final List<Entity> entities = new ArrayList<>();

	/** Starts a server; from now on Bukkit.getServer() returns it. */
	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Host side: creates the class named by main in plugin.yml on the class path and enables it. */
	public void loadPlugin() throws IOException, ReflectiveOperationException {
		Properties description = new Properties();
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			// Properties, not YAML, reads plugin.yml, so only flat "key: value" lines parse.
			description.load(in);
		}
		((JavaPlugin) Class.forName(description.getProperty("main")).newInstance()).onEnable();
	}

	/** Host side: one server tick runs the tasks that are due, then moves each living entity by its velocity. */
	public void tick() {
		tasks.removeIf(task -> !task.tick());
		for (Entity entity : entities) {
			if (!entity.isDead()) {
				entity.teleport(entity.getLocation().add(entity.getVelocity()));
			}
		}
	}
}

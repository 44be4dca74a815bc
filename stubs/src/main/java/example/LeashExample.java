/* The start, part of the stand-in server: loads the plug-in by plugin.yml and has a sneaking player leash each animal type named on the command line. */
package example;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerLeashEntityEvent;

public class LeashExample {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin();
		World world = new World();
		Player player = world.spawn(new Location(world, 0, 64, 0), Player.class);
		player.setSneaking(true);
		for (String type : args) {
			player.permissions.add("balloons.use." + type);
			Class<? extends Entity> kind = Class.forName("org.bukkit.entity." + (type.equals("Mooshroom") ? "MushroomCow" : type))
					.asSubclass(Entity.class);
			Entity animal = world.spawn(new Location(world, 0, 64, 0), kind);
			server.getPluginManager().callEvent(new PlayerLeashEntityEvent(animal, player));
			System.out.println(type + " leashed at " + animal.getLocation() + (server.tasks.isEmpty() ? ", no balloon" : ", rising"));
			boolean leashed = animal.isLeashed();
			while (!server.tasks.isEmpty()) {
				server.tick();
				if (leashed && !animal.isLeashed()) {
					leashed = false;
					System.out.println("  let go at " + animal.getLocation());
				}
			}
			for (String record : world.records) {
				System.out.println("  " + record);
			}
			world.records.clear();
			System.out.println("  dead: " + animal.isDead());
		}
	}
}

/*
 * Runs once for each of the eight animal types and checks that a sneaking player holding that
 * type's permission turns a leashed animal into a balloon. leash() grants the permission, spawns
 * the animal and fires the leash event through the plug-in manager. Each server tick first runs
 * the scheduled tasks and then moves every living entity by its velocity, so the tests drive the
 * flight by ticking. The animal is expected to burst once it is above 300 and no longer leashed,
 * to stop quietly if it dies, and to stay put when the event is refused.
 */
package remastered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Snowman;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** Each test runs once per handler: the plug-in is loaded by plugin.yml on the stand-in server. */
@RunWith(Parameterized.class)
public class AllanimalsTest {
	/**
	 * Parallel to TYPES: leashEvent finds a type's class by its index here, so the two lists must
	 * keep the same order (Mooshroom sits at index 5, next to MushroomCow).
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("Pig", "Cow", "Rabbit", "Sheep", "Chicken", "Mooshroom",
			"PolarBear", "Snowman");
	private static final List<Class<? extends Entity>> TYPES = Arrays.asList(Pig.class, Cow.class, Rabbit.class,
			Sheep.class, Chicken.class, MushroomCow.class, PolarBear.class, Snowman.class);

	/**
	 * Each run is named by its type string.
	 */
	@Parameters(name = "{0}")
	public static Object[] types() {
		return PERMISSIONS.toArray();
	}

	@Parameter
	public String type;
	private Server server;
	private World world;
	private Player player;

	@Before
	public void enable() throws Exception {
		// A fresh server for each test, built before the world, because spawn adds entities to
		// whichever server was constructed last.
		server = new Server();
		server.loadPlugin();
		world = new World();
		player = world.spawn(new Location(world, 0, 64, 0), Player.class);
		player.setSneaking(true);
	}

	private PlayerLeashEntityEvent leashEvent() {
		Entity animal = world.spawn(new Location(world, 0, 64, 0), TYPES.get(PERMISSIONS.indexOf(type)));
		// A nonzero fall distance lets leashedAnimalRises check that it has been reset to 0.
		animal.setFallDistance(3);
		return new PlayerLeashEntityEvent(animal, player);
	}

	private Entity leash() {
		player.permissions.add("balloons.use." + type);
		PlayerLeashEntityEvent event = leashEvent();
		server.getPluginManager().callEvent(event);
		return event.getEntity();
	}

	private void tickWhile(BooleanSupplier condition) {
		// The cap of 5000 ticks turns a task that never ends into a failed assertion rather than a
		// hang.
		for (int i = 0; i < 5000 && condition.getAsBoolean(); i++) {
			server.tick();
		}
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	private void assertBurst(Entity animal) {
		tickWhile(() -> !server.tasks.isEmpty());
		assertTrue(server.tasks.isEmpty());
		assertTrue(animal.getLocation().getY() > 300);
		// Both the explosion and the slime effect must be recorded, in this order, at the animal's
		// final location.
		assertEquals(Arrays.asList("explosion of power 2.0 at " + animal.getLocation(),
				"effect SLIME with data 10 at " + animal.getLocation()), world.records);
		assertTrue(animal.isDead());
	}

	@Test
	public void leashedAnimalRises() {
		Entity animal = leash();
		tick(4);
		assertTrue(animal.isLeashed());
		assertTrue(animal.getLocation().getY() > 64);
		// Exact match: after 4 ticks the upward velocity must be exactly 0.2.
		assertEquals(0.2, animal.getVelocity().getY(), 0);
		assertEquals(0, animal.getFallDistance(), 0);
	}

	@Test
	public void letGoAbove300ThenBursts() {
		Entity animal = leash();
		tickWhile(animal::isLeashed);
		assertTrue(animal.getLocation().getY() > 300);
		assertBurst(animal);
	}

	@Test
	public void looseBelow300KeepsRisingThenBursts() {
		Entity animal = leash();
		tick(10);
		animal.setLeashHolder(null);
		// With the velocity zeroed, the animal can only go on rising if the running task keeps
		// setting it.
		animal.setVelocity(new Vector(0, 0, 0));
		assertBurst(animal);
	}

	@Test
	public void deathInFlightEndsTaskWithoutBurst() {
		Entity animal = leash();
		tick(10);
		// Damage equal to the maximum health takes health to 0, which isDead counts as dead.
		animal.damage(animal.getMaxHealth());
		tick(4);
		assertTrue(server.tasks.isEmpty());
		assertTrue(world.records.isEmpty());
	}

	@Test
	public void noBalloonWithoutPermissionOrSneakingOrOnCancelledEvent() {
		// Grants the next type's permission instead, wrapping around the list (Snowman at index 7
		// gives (7 + 1) % 8 = 0, Pig), so a permission for some other animal is not enough.
		player.permissions.add("balloons.use." + PERMISSIONS.get((PERMISSIONS.indexOf(type) + 1) % PERMISSIONS.size()));
		assertNoBalloon(leashEvent());
		player.permissions.add("balloons.use." + type);
		player.setSneaking(false);
		assertNoBalloon(leashEvent());
		player.setSneaking(true);
		PlayerLeashEntityEvent cancelled = leashEvent();
		cancelled.setCancelled(true);
		assertNoBalloon(cancelled);
	}

	private void assertNoBalloon(PlayerLeashEntityEvent event) {
		server.getPluginManager().callEvent(event);
		tick(4);
		assertTrue(server.tasks.isEmpty());
		// Nothing ever gave the animal a velocity, so it stays at exactly the spawn height of 64.
		assertEquals(64, event.getEntity().getLocation().getY(), 0);
	}
}

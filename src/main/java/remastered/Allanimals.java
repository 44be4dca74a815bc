/*
 * Turns leashed mobs into floating balloons. When a sneaking player with the matching permission
 * leashes one of eight mob types, the mob is tied to the player and a repeating task starts
 * pushing it upward. Eight listener methods each receive every leash event and act only when the
 * entity is their type, so they differ only in type and permission node. Each task holds only its
 * own entity reference, and no state is shared between tasks or handlers. A leashed mob rises and
 * is released above height 300; a living, unleashed mob keeps rising until it passes 300, where
 * the task stops and the mob is blown up and killed.
 */
package remastered;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Snowman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * The plugin object is also the listener, so the same instance registers itself and owns every
 * scheduled task.
 */
public class Allanimals extends JavaPlugin implements Listener {
	
	/**
	 * Registration happens once at enable; without it none of the handlers below would ever be
	 * called.
	 */
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * ignoreCancelled isn't set on the annotation, so cancelled events still reach this method and
	 * the first check drops them.
	 */
	@EventHandler
	public void leashPig(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			// Each of the eight handlers checks its own node, so permission can be granted one mob
			// type at a time.
			if(event.getPlayer().hasPermission("balloons.use.Pig")) {
				// Only a sneaking player makes a balloon; a normal leash gets no extra behaviour
				// from this handler.
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof Pig) {
						final Player p = event.getPlayer();
						final Pig pig = (Pig)event.getEntity();
						// The leash is attached at once, so the task's first run two ticks later
						// already sees isLeashed as true.
						pig.setLeashHolder(p);
						
						// One task starts per qualifying event, so leashing the same pig again
						// while sneaking starts a second task on it.
						new BukkitRunnable() {
							// The suppression covers the getMaxHealth calls further down.
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								// Alive and still leashed: lift it and test the height ceiling.
								if(!pig.isDead() && pig.isLeashed()) {
									Vector vel = pig.getVelocity();
									// The horizontal components are copied from the current
									// velocity so sideways motion survives; only the vertical part
									// is overwritten with 0.2 on each run.
									pig.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									// Resetting fall distance on every run keeps the climb from
									// building up fall damage.
									pig.setFallDistance(0.0F);
									// Above 300 the leash is dropped but the pig is not harmed
									// yet. For example, at y 301 the leash drops, and two ticks
									// later, with y still above 300, the unleashed branch below
									// explodes it.
									if(pig.getLocation().getY() > 300) {
										pig.setLeashHolder(null);
									}
								} else {
									// Unleashed but alive: either released at the ceiling above or
									// unleashed some other way lower down.
									if(!pig.isDead()) {
										// At or below 300 the pig keeps floating up without a
										// leash. For example, a pig let go at y 120 is pushed up
										// on every run until it passes 300.
										if(!(pig.getLocation().getY() > 300)) {
											Vector vel = pig.getVelocity();
											pig.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											pig.setFallDistance(0.0F);
										} else {
											// cancel() comes first so no later run repeats the
											// explosion; the rest of this run still executes.
											cancel();
											if(!pig.isDead()) {
												// The location is read once, so the explosion and
												// the effect use the same spot.
												final Location loc = pig.getLocation();
												// An explosion of power 2 is created at the pig's
												// position.
												loc.getWorld().createExplosion(loc, 2F);
												// Damage equal to the pig's full maximum health is
												// dealt after the blast.
												pig.damage(pig.getMaxHealth());
												// The SLIME effect with data 10 is played at the
												// saved location.
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										// The pig is dead, so the task stops.
										cancel();
										if(!pig.isDead()) {
											final Location loc = pig.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											pig.damage(pig.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Same flow as the pig handler, keyed to cows and the balloons.use.Cow node.
	 */
	@EventHandler
	public void leashCow(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Cow")) {
				if(event.getPlayer().isSneaking()) {
					// In Bukkit MushroomCow is a subtype of Cow, so a mooshroom also passes this
					// check when the player holds balloons.use.Cow, alongside leashMooshroom's own
					// check.
					if(event.getEntity() instanceof Cow) {
						final Player p = event.getPlayer();
						final Cow co = (Cow)event.getEntity();
						co.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								// Each run reads live state from the cow, so a leash broken by
								// distance or by the player is seen on the next run.
								if(!co.isDead() && co.isLeashed()) {
									Vector vel = co.getVelocity();
									co.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									co.setFallDistance(0.0F);
									// The 300 ceiling is the same literal in every handler;
									// changing it means changing all eight, including the
									// unleashed-branch checks.
									if(co.getLocation().getY() > 300) {
										co.setLeashHolder(null);
									}
								} else {
									if(!co.isDead()) {
										if(!(co.getLocation().getY() > 300)) {
											Vector vel = co.getVelocity();
											co.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											co.setFallDistance(0.0F);
										} else {
											// Stopping here also ends the per-cow timer for good;
											// nothing restarts it unless the cow is leashed again
											// by a sneaking player.
											cancel();
											if(!co.isDead()) {
												final Location loc = co.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												co.damage(co.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!co.isDead()) {
											final Location loc = co.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											co.damage(co.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Rabbit version of the same balloon flow, keyed to balloons.use.Rabbit.
	 */
	@EventHandler
	public void leashRabbit(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Rabbit")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof Rabbit) {
						final Player p = event.getPlayer();
						final Rabbit rab = (Rabbit)event.getEntity();
						rab.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if(!rab.isDead() && rab.isLeashed()) {
									Vector vel = rab.getVelocity();
									// The same 0.2 upward push is applied regardless of mob type
									// or weight.
									rab.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									rab.setFallDistance(0.0F);
									if(rab.getLocation().getY() > 300) {
										rab.setLeashHolder(null);
									}
								} else {
									if(!rab.isDead()) {
										if(!(rab.getLocation().getY() > 300)) {
											Vector vel = rab.getVelocity();
											rab.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											rab.setFallDistance(0.0F);
										} else {
											// A rabbit released at the ceiling is exploded on the
											// next run where its y is still above 300.
											cancel();
											if(!rab.isDead()) {
												final Location loc = rab.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												rab.damage(rab.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!rab.isDead()) {
											final Location loc = rab.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											rab.damage(rab.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Sheep version of the same balloon flow, keyed to balloons.use.Sheep.
	 */
	@EventHandler
	public void leashSheep(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Sheep")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof Sheep) {
						final Player p = event.getPlayer();
						final Sheep en = (Sheep)event.getEntity();
						// The cast is made only after the instanceof test, so it cannot fail here.
						en.setLeashHolder(p);

						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if(!en.isDead() && en.isLeashed()) {
									Vector vel = en.getVelocity();
									en.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									en.setFallDistance(0.0F);
									// Releasing the leash at the ceiling hands control to the
									// unleashed branch, which decides the sheep's end.
									if(en.getLocation().getY() > 300) {
										en.setLeashHolder(null);
									}
								} else {
									if(!en.isDead()) {
										if(!(en.getLocation().getY() > 300)) {
											Vector vel = en.getVelocity();
											en.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											en.setFallDistance(0.0F);
										} else {
											cancel();
											if(!en.isDead()) {
												final Location loc = en.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												en.damage(en.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!en.isDead()) {
											final Location loc = en.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											en.damage(en.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Chicken version of the same balloon flow, keyed to balloons.use.Chicken.
	 */
	@EventHandler
	public void leashChicken(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Chicken")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof Chicken) {
						final Player p = event.getPlayer();
						final Chicken ch = (Chicken)event.getEntity();
						ch.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if(!ch.isDead() && ch.isLeashed()) {
									Vector vel = ch.getVelocity();
									// The upward push is reapplied on every run because gravity
									// and drag change the velocity between runs.
									ch.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									ch.setFallDistance(0.0F);
									if(ch.getLocation().getY() > 300) {
										ch.setLeashHolder(null);
									}
								} else {
									if(!ch.isDead()) {
										if(!(ch.getLocation().getY() > 300)) {
											Vector vel = ch.getVelocity();
											ch.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											ch.setFallDistance(0.0F);
										} else {
											cancel();
											if(!ch.isDead()) {
												final Location loc = ch.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												ch.damage(ch.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!ch.isDead()) {
											final Location loc = ch.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											ch.damage(ch.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Mooshroom version keyed to balloons.use.Mooshroom; with both Cow and Mooshroom permissions,
	 * one leash starts two tasks on the same mob.
	 */
	@EventHandler
	public void leashMooshroom(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Mooshroom")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof MushroomCow) {
						final Player p = event.getPlayer();
						final MushroomCow mush = (MushroomCow)event.getEntity();
						mush.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								// With two tasks on one mooshroom, both set the same velocity, and
								// the first to see y above 300 while unleashed cancels itself and
								// explodes it.
								if(!mush.isDead() && mush.isLeashed()) {
									Vector vel = mush.getVelocity();
									mush.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									mush.setFallDistance(0.0F);
									if(mush.getLocation().getY() > 300) {
										mush.setLeashHolder(null);
									}
								} else {
									if(!mush.isDead()) {
										if(!(mush.getLocation().getY() > 300)) {
											Vector vel = mush.getVelocity();
											mush.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											mush.setFallDistance(0.0F);
										} else {
											cancel();
											if(!mush.isDead()) {
												final Location loc = mush.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												mush.damage(mush.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!mush.isDead()) {
											final Location loc = mush.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											mush.damage(mush.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}

	/**
	 * Polar bear version of the same balloon flow, keyed to balloons.use.PolarBear.
	 */
	@EventHandler
	public void leashPolarBear(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.PolarBear")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof PolarBear) {
						final Player p = event.getPlayer();
						final PolarBear pol = (PolarBear)event.getEntity();
						pol.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if(!pol.isDead() && pol.isLeashed()) {
									Vector vel = pol.getVelocity();
									pol.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									pol.setFallDistance(0.0F);
									// A larger mob gets the same ceiling and the same release
									// behaviour.
									if(pol.getLocation().getY() > 300) {
										pol.setLeashHolder(null);
									}
								} else {
									if(!pol.isDead()) {
										if(!(pol.getLocation().getY() > 300)) {
											Vector vel = pol.getVelocity();
											pol.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											pol.setFallDistance(0.0F);
										} else {
											cancel();
											if(!pol.isDead()) {
												final Location loc = pol.getLocation();
												loc.getWorld().createExplosion(loc, 2F);
												pol.damage(pol.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!pol.isDead()) {
											final Location loc = pol.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											pol.damage(pol.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
	
	/**
	 * Snowman version of the same balloon flow, keyed to balloons.use.Snowman.
	 */
	@EventHandler
	public void leashSnowman(PlayerLeashEntityEvent event) {
		if(!event.isCancelled()) {
			if(event.getPlayer().hasPermission("balloons.use.Snowman")) {
				if(event.getPlayer().isSneaking()) {
					if(event.getEntity() instanceof Snowman) {
						final Player p = event.getPlayer();
						final Snowman snow = (Snowman)event.getEntity();
						snow.setLeashHolder(p);
						
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								if(!snow.isDead() && snow.isLeashed()) {
									Vector vel = snow.getVelocity();
									snow.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
									snow.setFallDistance(0.0F);
									// Like every handler, this one only releases the leash at the
									// ceiling; the explosion waits for the unleashed branch.
									if(snow.getLocation().getY() > 300) {
										snow.setLeashHolder(null);
									}
								} else {
									if(!snow.isDead()) {
										if(!(snow.getLocation().getY() > 300)) {
											Vector vel = snow.getVelocity();
											snow.setVelocity(new Vector(vel.getX(), 0.2D, vel.getZ()));
											snow.setFallDistance(0.0F);
										} else {
											cancel();
											if(!snow.isDead()) {
												final Location loc = snow.getLocation();
												// Blast power, damage and effect match the other
												// seven handlers exactly.
												loc.getWorld().createExplosion(loc, 2F);
												snow.damage(snow.getMaxHealth());
												loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
											}
										}
									} else {
										cancel();
										if(!snow.isDead()) {
											final Location loc = snow.getLocation();
											loc.getWorld().createExplosion(loc, 2F);
											snow.damage(snow.getMaxHealth());
											loc.getWorld().playEffect(loc, Effect.SLIME, 10);	
										}
									}
								}
							}
						}.runTaskTimer(this, 2L, 2L);
					}
				}
			}
		}
	}
}

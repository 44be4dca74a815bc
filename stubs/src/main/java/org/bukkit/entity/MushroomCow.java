/* Stand-in for the Bukkit entity type MushroomCow, a kind of Cow as in the real API. */
package org.bukkit.entity;

public class MushroomCow extends Cow {
}

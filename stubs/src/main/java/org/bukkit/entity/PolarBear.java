/* Stand-in for the Bukkit entity type PolarBear. */
package org.bukkit.entity;

public class PolarBear extends Entity {
}

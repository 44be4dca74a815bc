/* Stand-in for the Bukkit entity type Cow. */
package org.bukkit.entity;

public class Cow extends Entity {
}

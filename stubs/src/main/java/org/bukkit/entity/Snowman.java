/* Stand-in for the Bukkit entity type Snowman. */
package org.bukkit.entity;

public class Snowman extends Entity {
}

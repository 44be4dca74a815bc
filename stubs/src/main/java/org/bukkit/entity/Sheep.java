/* Stand-in for the Bukkit entity type Sheep. */
package org.bukkit.entity;

public class Sheep extends Entity {
}

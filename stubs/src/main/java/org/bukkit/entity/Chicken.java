/* Stand-in for the Bukkit entity type Chicken. */
package org.bukkit.entity;

public class Chicken extends Entity {
}

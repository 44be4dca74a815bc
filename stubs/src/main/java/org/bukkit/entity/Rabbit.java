/* Stand-in for the Bukkit entity type Rabbit. */
package org.bukkit.entity;

public class Rabbit extends Entity {
}

/* Stand-in for the Bukkit entity type Pig. */
package org.bukkit.entity;

public class Pig extends Entity {
}

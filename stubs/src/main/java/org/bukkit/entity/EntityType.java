// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only one of Bukkit's entity types.
	 */
	VILLAGER
}

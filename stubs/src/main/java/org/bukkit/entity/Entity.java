// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A class here, though Bukkit's Entity is an interface; it just stores fields.
 */
public class Entity {
	private final int id;
	private final EntityType type;
	private final Location location;
	private String customName;
	private boolean silent, customNameVisible;

	public Entity(int id, EntityType type, Location location) {
		this.id = id;
		this.type = type;
		this.location = location;
	}

	public int getEntityId() { return id; }

	public Location getLocation() { return location; }

	public void setSilent(boolean silent) { this.silent = silent; }

	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

	public void setCustomName(String name) { customName = name; }

	public void remove() { location.getWorld().removeEntity(this); }

	@Override
	public String toString() {
		return id + " " + type + " " + customName + (customNameVisible ? " (name shown)" : "") + (silent ? " silent" : "") + " " + location;
	}
}

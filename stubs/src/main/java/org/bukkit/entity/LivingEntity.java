// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A class here; Bukkit's LivingEntity is an interface.
 */
public class LivingEntity extends Entity {
	private boolean ai = true;

	public LivingEntity(int id, EntityType type, Location location) { super(id, type, location); }

	public void setAI(boolean ai) { this.ai = ai; }

	@Override
	public String toString() { return super.toString() + (ai ? "" : " no AI"); }
}

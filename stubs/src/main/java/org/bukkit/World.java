// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class World {
	private final PrintStream out;
	private final List<Entity> entities = new ArrayList<>();
	// The chunks that plugin tickets keep loaded.
	private final Set<String> tickets = new HashSet<>();
	private int lastID;

	public World(PrintStream out) { this.out = out; }

	public List<Entity> getEntities() { return entities; }

	public Set<String> getTickets() { return tickets; }

	/**
	 * randomizeData is ignored, and every type spawns a LivingEntity.
	 */
	public Entity spawnEntity(Location location, EntityType type, boolean randomizeData) {
		Entity entity = new LivingEntity(++lastID, type, location);
		entities.add(entity);
		out.println("entity " + lastID + " spawned: " + type + " " + location);
		return entity;
	}

	public void removeEntity(Entity entity) {
		if (entities.remove(entity)) {
			out.println("entity " + entity.getEntityId() + " removed");
		}
	}
}

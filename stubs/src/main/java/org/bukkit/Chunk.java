// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Chunk is an interface obtained from a world; here any caller can build one from block
 * coordinates.
 */
public class Chunk {
	private final World world;
	private final int x, z;

	// The chunk, 16 blocks a side, that holds the block at x z.
	public Chunk(World world, int blockX, int blockZ) {
		this.world = world;
		x = blockX >> 4;
		z = blockZ >> 4;
	}

	public Entity[] getEntities() {
		return world.getEntities().stream()
			.filter(e -> e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z).toArray(Entity[]::new);
	}

	// As on a server, loading a chunk while it unloads does not keep it; a plugin ticket does.
	public boolean load() { return true; }

	public boolean addPluginChunkTicket(JavaPlugin plugin) { return world.getTickets().add(toString()); }

	public boolean removePluginChunkTicket(JavaPlugin plugin) { return world.getTickets().remove(toString()); }

	// Its entities leave the world with it, and the plugin's references to them go stale.
	public void unload() { world.getEntities().removeAll(List.of(getEntities())); }

	@Override
	public String toString() { return x + " " + z; }
}

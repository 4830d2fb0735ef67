// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x, z;
	private boolean loaded = true;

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

	public boolean isLoaded() { return loaded; }

	public boolean load() {
		loaded = true;
		return true;
	}

	public void unload() { loaded = false; }
}

// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public Chunk getChunk() { return new Chunk(world, getBlockX(), getBlockZ()); }

	/**
	 * Unlike Bukkit, this doesn't reject null or another world's location.
	 */
	public double distance(Location o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockZ() { return (int) Math.floor(z); }

	@Override
	public String toString() { return x + " " + y + " " + z; }
}

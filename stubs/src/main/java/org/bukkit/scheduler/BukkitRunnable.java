// Stand-in for the Bukkit API (stubs/).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns no task and, unlike Bukkit, never throws if the task is already scheduled.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		((StandInServer) Bukkit.getServer()).schedule(this, delay, period);
	}
}

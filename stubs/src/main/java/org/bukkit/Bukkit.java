// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() { }

	public static Server getServer() { return server; }

	public static void setServer(Server server) { Bukkit.server = server; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static Player getPlayer(UUID id) { return server.getPlayer(id); }

	/**
	 * Fixed here; Bukkit reports the running server's version.
	 */
	public static String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }
}

// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public enum GameMode {
	/**
	 * Only two of Bukkit's four modes.
	 */
	SURVIVAL, SPECTATOR
}

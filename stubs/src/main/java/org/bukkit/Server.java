// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	CommandSender getConsoleSender();

	PluginManager getPluginManager();

	Player getPlayer(UUID id);
}

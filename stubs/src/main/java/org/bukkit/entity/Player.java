// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	String getDisplayName();

	boolean isOp();

	boolean hasPermission(String node);

	void setGameMode(GameMode mode);

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void playSound(Location location, String sound, float volume, float pitch);

	Spigot spigot();

	public static class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent component) {
			sendMessage(position, new BaseComponent[] { component });
		}

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException();
		}
	}
}

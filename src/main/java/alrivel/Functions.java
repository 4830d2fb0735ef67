/*
 * Wraps output to the console, chat and action bar, along with sounds and player lookup. Each
 * method prefixes a colour code, and ampersand codes are translated just before sending. Player
 * methods do nothing when given null, which covers the null that getPlayer returns for players who
 * are not online.
 */
package alrivel;

import com.cryptomorin.xseries.messages.ActionBar;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Functions {
	private Main plugin;

	public Functions(Main plugin) {
		this.plugin = plugin;
	}

	public void consoleInfo(String msg) {
		consoleMessage(Constants.CONSOLE_PREFIX + msg);
	}

	public void consoleWarning(String msg) {
		consoleMessage(Constants.CONSOLE_PREFIX + Constants.COLOR_YELLOW + msg);
	}

	public void consoleError(String msg) {
		consoleMessage(Constants.CONSOLE_PREFIX + Constants.COLOR_DARK_RED + msg);
	}

	private void consoleMessage(String msg) {
		plugin.getServer().getConsoleSender().sendMessage(encodeColor(msg));
	}

	public void playerInfo(Player player, String msg) {
		playerMessage(player, Constants.COLOR_AQUA + msg);
	}

	public void playerError(Player player, String msg) {
		playerMessage(player, Constants.COLOR_DARK_RED + msg);
	}

	private void playerMessage(Player player, String msg) {
		if (player != null) {
			player.sendMessage(encodeColor(msg));
		}
	}

	public void playerActionBar(Player player, String msg) {
		if (player != null) {
			ActionBar.sendActionBar(player, encodeColor(Constants.COLOR_AQUA + msg));
		}
	}

	/**
	 * Only an ampersand followed by a valid colour or format character is converted; other
	 * ampersands stay as typed.
	 */
	private static String encodeColor(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public void playerSound(Player player, String sound) {
		if (player != null) {
			player.playSound(player.getLocation(), sound, Constants.SOUND_VOLUME, Constants.SOUND_PITCH);
		}
	}

	/**
	 * Returns null when no online player has this UUID.
	 */
	public Player getPlayer(UUID playerID) {
		return Bukkit.getPlayer(playerID);
	}
}

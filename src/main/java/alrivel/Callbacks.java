/*
 * Routes the freecam command and the server events that concern it into the PlayerManager and
 * Functions that Main holds. The command toggles freecam: a player already in it leaves, and any
 * other player is checked for permission and then cooldown before entering. While a player is in
 * freecam, their other commands and interactions are cancelled. Quitting ends the session, and
 * damage to the villager left behind ends it too and cancels the damage. The constructor registers
 * both the command and the listeners, so Main must set functions and manager before creating it.
 */
package alrivel;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class Callbacks implements CommandExecutor, Listener {
	private Main plugin;

	public Callbacks(Main plugin) {
		this.plugin = plugin;

		// The command must be declared in the plugin descriptor, since getCommand returns null for
		// an undeclared name.
		plugin.getCommand(Constants.COMMAND).setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text; problems are reported
	 * through console or player messages instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			plugin.functions.consoleError("Non-Player " + sender.getName() + " tried to enter freecam mode.");
		}
		else if (!cmd.getName().equals(Constants.COMMAND)) {
			plugin.functions.consoleError(sender.getName() + " issued the command /" + cmd.getName()
				+ " which is not registered.");
		}
		else {
			Player player = (Player) sender;
			UUID playerID = player.getUniqueId();

			// Exiting is checked before permission and cooldown, so a player in freecam can always
			// leave.
			if (plugin.manager.isPlayerInFreecam(playerID)) {
				plugin.manager.exitFreecam(playerID);
			}
			else if (!playerHasPermission(player)) {
				plugin.functions.playerError(player, Constants.MSG_NO_PERMISSION);
			}
			else if (plugin.manager.isPlayerOnCooldown(playerID)) {
				// For example, a remaining cooldown of 12 produces "You have to wait 12 seconds
				// before you can use this command again."
				String msg = Constants.MSG_ON_COOLDOWN.replace("%time%",
					Integer.toString(plugin.manager.getPlayerCooldown(playerID)));
				plugin.functions.playerError(player, msg);
			}
			else {
				plugin.manager.enterFreecam(playerID);
			}
		}

		return true;
	}

	/**
	 * Grants use when default-allow is true, when op-allow is true and the player is an operator,
	 * or when the player holds freecam.use; a missing config key reads as false.
	 */
	private boolean playerHasPermission(Player player) {
		if (plugin.getConfig().getBoolean("default-allow")) {
			return true;
		}

		if (plugin.getConfig().getBoolean("op-allow") && player.isOp()) {
			return true;
		}

		if (player.hasPermission("freecam.use")) {
			return true;
		}

		return false;
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		UUID playerID = player.getUniqueId();
		String cmd = e.getMessage();

		// Only the exact message "/float" passes; arguments, extra spaces or other letter case
		// make it count as a different command.
		if (plugin.manager.isPlayerInFreecam(playerID) && !cmd.equals("/" + Constants.COMMAND)) {
			plugin.functions.playerError(player, Constants.MSG_IN_FREECAM);
			e.setCancelled(true);
		}
	}

	/**
	 * HIGHEST priority runs this after most other quit listeners, ending the session so the player
	 * is moved back to the villager and set to survival before leaving.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		UUID playerID = player.getUniqueId();
		String playerName = player.getDisplayName();

		if (plugin.manager.isPlayerInFreecam(playerID)) {
			plugin.manager.exitFreecam(playerID);
			plugin.functions.consoleWarning("Freecam mode from " + playerName + " got cancelled (disconnected).");
		}
	}

	/**
	 * LOWEST priority cancels first, so listeners at later priorities already see the interaction
	 * as cancelled.
	 */
	@EventHandler (priority = EventPriority.LOWEST)
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		UUID playerID = player.getUniqueId();

		if (plugin.manager.isPlayerInFreecam(playerID)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		Entity entity = e.getEntity();

		// Damage to a player's villager ends that player's session, which removes the villager,
		// and the damage itself is cancelled.
		if (plugin.manager.isEntityManaged(entity)) {
			UUID playerID = plugin.manager.getEntityOwner(entity);
			Player player = plugin.functions.getPlayer(playerID);

			plugin.manager.exitFreecam(playerID);
			plugin.functions.playerError(player, Constants.MSG_ENTITY_DAMAGED);
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent e) {
		Chunk chunk = e.getChunk();

		// A managed entity's chunk is kept loaded by PlayerData's plugin ticket, as loading it
		// again here does not stop an unload that has begun.
		for (Entity entity : chunk.getEntities()) {
			if (plugin.manager.isEntityManaged(entity)) {
				chunk.load();
			}
		}
	}
}

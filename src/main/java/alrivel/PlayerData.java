/*
 * Holds one player's freecam state and runs as a repeating timer that counts down the session
 * period and the cooldown in seconds. Entering spawns a silent, AI-less villager named after the
 * player at their position, keeps its chunk loaded and switches the player to spectator. Leaving
 * teleports the player back to the villager, sets survival, removes the villager and starts the
 * cooldown. Each run ends the session once the period reaches -1 or the player goes beyond the
 * configured distance.
 */
package alrivel;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerData extends BukkitRunnable {
	private Main plugin;
	private UUID playerID;
	private int cooldown;
	private int period;
	private boolean inFreecam;
	private Entity entity;

	public PlayerData(Main plugin, UUID playerID) {
		this.plugin = plugin;
		this.playerID = playerID;
		cooldown = 0;
		period = 0;
		inFreecam = false;
		entity = null;
	}

	public UUID getPlayerID() {
		return playerID;
	}

	public int getCooldown() {
		return cooldown;
	}

	public boolean isInFreecam() {
		return inFreecam;
	}

	public Entity getEntity() {
		return entity;
	}

	@Override
	public void run() {
		timerTick();
		checkPeriod();
		checkDistance();
	}

	/**
	 * Each counter stops at -1: a value of 0 becomes -1 and then stays there, so -1 marks an idle
	 * counter.
	 */
	private void timerTick() {
		if (period >= 0) {
			period--;
		}

		if (cooldown >= 0) {
			cooldown--;
		}

		showActionBar();
	}

	private void checkPeriod() {
		// With a period of 3 set on entry, the runs give 2, 1, 0 and then -1, so the session ends
		// on the fourth run.
		if (isInFreecam() && period == -1) {
			exitFreecam();
		}
	}

	private void checkDistance() {
		Player player = plugin.functions.getPlayer(playerID);
		// A limit of 0 or less turns the distance check off.
		double maxDistance = plugin.getConfig().getDouble("freecam-max-distance");

		if (isInFreecam() && maxDistance > 0) {
			Location playerLocation = player.getLocation();
			Location entityLocation = entity.getLocation();
			// Another world is farther than any limit.
			double distance = playerLocation.getWorld().equals(entityLocation.getWorld())
				? playerLocation.distance(entityLocation) : Double.POSITIVE_INFINITY;

			if (distance > maxDistance) {
				exitFreecam();
			}
			else if (distance > 0.9 * maxDistance) {
				plugin.functions.playerActionBar(player, Constants.TITLE_DISTANCE);
			}
		}
	}

	private void showActionBar() {
		Player player = plugin.functions.getPlayer(playerID);

		// The period takes precedence, so the cooldown is shown only while no period is running.
		if (period >= 0) {
			String msg = Constants.TITLE_PERIOD.replace("%time%", Integer.toString(period));
			plugin.functions.playerActionBar(player, msg);
		}
		else if (cooldown >= 0) {
			String msg = Constants.TITLE_COOLDOWN.replace("%time%", Integer.toString(cooldown));
			plugin.functions.playerActionBar(player, msg);
		}
	}

	public void enterFreecam() {
		if (!inFreecam) {
			inFreecam = true;
			Player player = plugin.functions.getPlayer(playerID);

			createEntity();

			player.setGameMode(GameMode.SPECTATOR);

			// Read on every entry, so a config change applies from the next session.
			period = plugin.getConfig().getInt("freecam-period");
			plugin.functions.playerInfo(player, Constants.MSG_FREECAM_ENTER);
			plugin.functions.playerSound(player, Constants.SOUND_FREECAM_ENTER);
			showActionBar();
		}
	}

	public void exitFreecam() {
		if (inFreecam) {
			inFreecam = false;
			// Setting -1 at once stops the remaining period from showing in place of the new
			// cooldown.
			period = -1;
			Player player = plugin.functions.getPlayer(playerID);

			// The teleport has to happen before destroyEntity, which clears the entity reference.
			player.teleport(getEntity().getLocation());

			player.setGameMode(GameMode.SURVIVAL);

			destroyEntity();

			cooldown = plugin.getConfig().getInt("freecam-cooldown");
			plugin.functions.playerInfo(player, Constants.MSG_FREECAM_EXIT);
			plugin.functions.playerSound(player, Constants.SOUND_FREECAM_EXIT);
			showActionBar();
		}
	}

	private void createEntity() {
		Player player = plugin.functions.getPlayer(playerID);
		String playerName = player.getDisplayName();

		if (getEntity() != null) {
			plugin.functions.consoleError("Error! Entity already exists for player " + playerName + "...");
		}
		else {
			World world = player.getWorld();
			Location location = player.getLocation();

			// stand-in villager that stays where the player entered freecam
			entity = world.spawnEntity(location, EntityType.VILLAGER, false);
			entity.setSilent(true);
			((LivingEntity) entity).setAI(false);
			entity.setCustomNameVisible(true);
			entity.setCustomName(playerName);
			// A plugin ticket keeps the entity's chunk loaded while the player is away.
			location.getChunk().addPluginChunkTicket(plugin);
		}
	}

	private void destroyEntity() {
		Player player = plugin.functions.getPlayer(playerID);
		String playerName = player.getDisplayName();

		if (getEntity() == null) {
			plugin.functions.consoleError("Error! Entity does not exist for player " + playerName + "...");
		}
		else {
			// The chunk is read before removal so its ticket can still be released afterwards.
			Chunk chunk = entity.getLocation().getChunk();
			entity.remove();
			// Clearing the reference first means the check below no longer counts this villager as
			// managed.
			entity = null;
			// The ticket stays while the chunk holds another player's entity.
			if (Arrays.stream(chunk.getEntities()).noneMatch(plugin.manager::isEntityManaged)) {
				chunk.removePluginChunkTicket(plugin);
			}
		}
	}
}

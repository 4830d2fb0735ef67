/*
 * Maps player UUIDs to their PlayerData and answers the lookups that Callbacks makes. A PlayerData
 * is created, with its timer started, on a player's first entry and is reused for later sessions.
 * This keeps cooldowns running after exit. Entity queries scan every record and compare by
 * reference.
 */
package alrivel;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Entity;

public class PlayerManager {
    private Main plugin;
    private HashMap<UUID, PlayerData> players;

    public PlayerManager(Main plugin) {
        this.plugin = plugin;
        players = new HashMap<UUID, PlayerData>();
    }

    public void enterFreecam(UUID playerID) {
        if (!players.containsKey(playerID)) {
            PlayerData playerData = new PlayerData(plugin, playerID);
            players.put(playerID, playerData);
            // The first run comes after 20 ticks and then every 20 ticks, so at the normal rate of
            // 20 ticks per second the counters count seconds.
            playerData.runTaskTimer(plugin, 20, 20);
            playerData.enterFreecam();
        }
        else {
            players.get(playerID).enterFreecam();
        }
    }

    public boolean isPlayerInFreecam(UUID playerID) {
        if (players.containsKey(playerID)) {
            return players.get(playerID).isInFreecam();
        }
        return false;
    }

    public void exitFreecam(UUID playerID) {
        if (players.containsKey(playerID)) {
            players.get(playerID).exitFreecam();
        }
    }

    public void exitFreecamAll() {
        for (PlayerData playerData : players.values()) {
            playerData.exitFreecam();
        }
    }

    public boolean isPlayerOnCooldown(UUID playerID) {
        // Only a positive count blocks entry; a counter at 0 or -1 lets the player in.
        return getPlayerCooldown(playerID) > 0;
    }

    public int getPlayerCooldown(UUID playerID) {
        if (players.containsKey(playerID)) {
            return players.get(playerID).getCooldown();
        }
        return 0;
    }

    /**
     * No record is ever removed, so this scan covers every player who has entered freecam since
     * the plugin was enabled.
     */
    public boolean isEntityManaged(Entity target) {
        for (PlayerData playerData : players.values()) {
            Entity entity = playerData.getEntity();
            if (target == entity) {
                return true;
            }
        }
        return false;
    }

    public UUID getEntityOwner(Entity target) {
        for (PlayerData playerData : players.values()) {
            Entity entity = playerData.getEntity();
            if (target == entity) {
                return playerData.getPlayerID();
            }
        }
        // Null when no record holds this entity.
        return null;
    }
}

/*
 * Drives the AlriVel freecam plugin end to end through a StandInServer console: each test types
 * lines such as "Alice /float", "move", "wait" or "damage" and checks the text that the server,
 * its players and its entities print. Every print goes through one autoflushing stream into the
 * buffer out, and type clears that buffer first, so each assertion sees only the lines it just
 * typed. A test may call startServer again to restart with another config; the new server replaces
 * the old one as Bukkit's server and starts with no players or entities. Joined players stand at 0
 * 64 0, which is where freecam is entered.
 */
package alrivel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The jobs of the plugin, typed at the stand-in server's console as a server owner would. Alice is
 * an op who has joined.
 */
class JobsTest {
	/**
	 * Alice is put back where she entered freecam.
	 */
	private static final String[] BACK = { "[Alice teleport] 0.0 64.0 0.0", "[Alice game mode] SURVIVAL",
		"entity 1 removed", "[Alice] §bYou left freecam mode.", "[Freecam] Cooldown: 10s" };

	/**
	 * JUnit gives each test its own empty folder, so a config written by one test never reaches
	 * another.
	 */
	@TempDir
	File folder;
	/**
	 * Holds everything printed since the last reset; start() reads it before any reset to see what
	 * loading printed.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	private Main plugin;

	/**
	 * Starts the server with the shipped config.yml, or with one whose lines replace its keys.
	 */
	@BeforeEach
	void startServer() throws Exception {
		startServer(new String[0]);
	}

	private void startServer(String... config) throws Exception {
		if (config.length > 0) {
			// The folder name must match plugin.yml's name, because load gives the plugin
			// plugins/NAME as its data folder.
			File file = new File(folder, "plugins/AlriVel/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), List.of(config));
		}
		// Autoflush makes each println land in out at once, and UTF-8 keeps the section signs
		// intact when out is read back.
		server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
		plugin = (Main) server.load(getClass().getClassLoader());
		// Join must come first, because the op line looks the player up by name.
		server.line("join Alice");
		server.line("op Alice");
	}

	/**
	 * Types the lines at the console and returns what they printed.
	 */
	private String type(String... lines) {
		// Without this reset, assertEquals would also see the output of earlier lines.
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(UTF_8);
	}

	/**
	 * Checks substrings only, so order and extra output go unchecked; the failure message is built
	 * only when a check fails.
	 */
	private static void assertShows(String shown, String... expected) {
		for (String text : expected) {
			assertTrue(shown.contains(text), () -> text + " not in:\n" + shown);
		}
	}

	@Test
	void start() throws Exception {
		// No type call has run yet, so out still holds the lines printed during loading.
		assertShows(out.toString(UTF_8), "§5[AlriVel]§f §eLoaded version is 1.0. Check "
			+ "§nhttps://git.example/freecam-plugin§r§e for updates.");
		String config = Files.readString(new File(folder, "plugins/AlriVel/config.yml").toPath());
		assertShows(config, "default-allow: false", "op-allow: true", "freecam-period: 30", "freecam-cooldown: 10",
			"freecam-max-distance: 50");
		// A console line starting with / is looked up among the plugin's commands, so anything but
		// Unknown command means float is registered.
		assertFalse(type("/float").contains("Unknown command"));
	}

	@Test
	void enterFreecam() {
		// The villager is entity 1, the first one spawned in the new world, and it stands where
		// Alice entered.
		assertShows(type("Alice /float", "list"), "entity 1 spawned: VILLAGER 0.0 64.0 0.0",
			"1 VILLAGER Alice (name shown) silent 0.0 64.0 0.0 no AI", "[Alice game mode] SPECTATOR",
			"[Alice] §bYou entered freecam mode.", "[Alice sound] entity.player.levelup",
			"[Alice action bar] §b[Freecam] Remaining: 30s");
	}

	@Test
	void leaveFreecam() {
		// Moving first shows that leaving teleports her back to 0 64 0, not to where she floated.
		type("Alice /float", "move Alice 10 64 5");
		String shown = type("Alice /float");
		assertShows(shown, BACK);
		assertShows(shown, "[Alice sound] entity.player.small_fall", "[Alice action bar] §b[Freecam] Cooldown: 10s");
	}

	/**
	 * Any enabled flag lets a player in before the node is asked; with none of them, no one gets in.
	 */
	@Test
	void permission() throws Exception {
		// The exact match shows that joining prints nothing and that Bob, who is neither op nor
		// holds the node, gets only the denial.
		assertEquals("[Bob] §4You do not have the permission to use this command.\n", type("join Bob", "Bob /float"));
		assertShows(type("perm Bob freecam.use", "Bob /float"), "[Bob] §bYou entered freecam mode.");
		startServer("default-allow: true");
		assertShows(type("join Bob", "Bob /float"), "[Bob] §bYou entered freecam mode.");
		// Alice is still op but holds no node, so with op-allow false she is refused.
		startServer("op-allow: false");
		assertShows(type("Alice /float"), "[Alice] §4You do not have the permission to use this command.");
	}

	@Test
	void cooldown() {
		// Entering and then leaving starts the default 10s cooldown.
		type("Alice /float", "Alice /float");
		assertEquals("[Alice] §4You have to wait 10 seconds before you can use this command again.\n", type("Alice /float"));
		// After 3 seconds, 7 remain; after 6 more (9 in all), 1 remains; after the tenth second
		// she can enter again.
		assertShows(type("wait 3", "Alice /float"), "wait 7 seconds");
		assertShows(type("wait 6", "Alice /float"), "wait 1 seconds");
		assertShows(type("wait 1", "Alice /float"), "You entered freecam mode.");
	}

	/**
	 * The period counts down to 0s, the next second ends it, then the cooldown counts down; each
	 * player has their own timer.
	 */
	@Test
	void timer() {
		type("Alice /float", "join Bob", "op Bob");
		// One second is 20 ticks, and her last line shows 29s.
		assertTrue(type("wait 1").endsWith("[Alice action bar] §b[Freecam] Remaining: 29s\n"));
		// Bob enters 5s after Alice, and one second later she is at 24s while he is at 29s.
		assertShows(type("wait 4", "Bob /float", "wait 1"), "[Alice action bar] §b[Freecam] Remaining: 24s",
			"[Bob action bar] §b[Freecam] Remaining: 29s");
		// This brings Alice to 30s in: the bar reaches 0s while she is still inside, the
		// thirty-first second returns her, and a second later the cooldown bar reads 9s.
		String shown = type("wait 24");
		assertShows(shown, "Remaining: 0s");
		assertFalse(shown.contains("Cooldown"));
		assertShows(type("wait 1"), BACK);
		assertShows(type("wait 1"), "[Alice action bar] §b[Freecam] Cooldown: 9s");
	}

	/**
	 * Over 90% of the limit warns, over the limit ends freecam, and a limit of 0 is no limit.
	 */
	@Test
	void distance() throws Exception {
		// The limit is 50 and 90% of it is 45, so standing exactly 45 from the entry point gives
		// no warning, while 46 does.
		type("Alice /float", "move Alice 45 64 0");
		assertFalse(type("wait 1").contains("Warning"));
		assertTrue(type("move Alice 46 64 0", "wait 1")
			.endsWith("[Alice action bar] §c[Freecam] Warning! Maximum distance reached.\n"));
		// At exactly 50 she is warned but not sent back; at 60 she is past the limit.
		assertShows(type("move Alice 50 64 0", "wait 1"), "Warning");
		assertShows(type("move Alice 60 64 0", "wait 1"), BACK);
		startServer("freecam-max-distance: 0");
		// No "left" message appears, although 1000 is far past the shipped limit of 50.
		assertFalse(type("Alice /float", "move Alice 1000 64 0", "wait 1").contains("left"));
	}

	@Test
	void commandsBlocked() {
		// No plugin registers spawn, so outside freecam the console answers Unknown command.
		assertShows(type("Alice /spawn"), "Unknown command");
		type("Alice /float");
		// Arguments and a different case are blocked as well, while a plain /float still leaves
		// freecam, as the last step shows.
		for (String command : List.of("Alice /spawn", "Alice /float x", "Alice /FLOAT")) {
			assertEquals("[Alice] §4You are not allowed to use commands while in freecam mode.\n", type(command));
		}
		assertShows(type("Alice /float"), BACK);
	}

	@Test
	void interactionBlocked() {
		assertEquals("interact not cancelled\n", type("interact Alice"));
		type("Alice /float");
		assertEquals("interact cancelled\n", type("interact Alice"));
	}

	@Test
	void quit() {
		type("Alice /float");
		String shown = type("quit Alice");
		assertShows(shown, BACK);
		assertShows(shown, "§5[AlriVel]§f §eFreecam mode from Alice got cancelled (disconnected).");
	}

	/**
	 * Damage to Alice's villager ends her freecam and is cancelled; damage to an entity nobody
	 * owns is not.
	 */
	@Test
	void villagerHurt() {
		type("Alice /float");
		// Entity 1 is Alice's villager.
		String shown = type("damage 1");
		assertShows(shown, BACK);
		assertShows(shown, "[Alice] §4Freecam mode was cancelled because your entity got damaged.", "damage cancelled");
		// Player UUIDs are derived from their names, so the same derivation finds Alice.
		World world = Bukkit.getPlayer(UUID.nameUUIDFromBytes("Alice".getBytes())).getWorld();
		// Spawned straight into the world, this villager becomes entity 2 and belongs to no
		// freecam session.
		world.spawnEntity(new Location(world, 5, 64, 5), EntityType.VILLAGER, false);
		// The exact match also shows that the plugin prints nothing for it.
		assertEquals("damage not cancelled\n", type("damage 2"));
	}

	/**
	 * The chunk stays loaded while it holds any player's villager.
	 */
	@Test
	void chunkUnload() {
		// Alice's villager (entity 1) is gone again, so only Bob's villager, entity 2, remains in
		// chunk 0 0.
		type("join Bob", "op Bob", "Alice /float", "Bob /float", "Alice /float");
		assertEquals("chunk stays loaded\n", type("unload 0 0"));
		// Block 100 100 lies in chunk 6 6 (100 >> 4), which holds no villager.
		assertEquals("chunk unloaded\n", type("unload 100 100"));
		// Bob's leaving removes entity 2, after which nothing keeps chunk 0 0 and it unloads.
		assertShows(type("Bob /float", "unload 0 0"), "entity 2 removed", "chunk unloaded");
	}

	/**
	 * A console can't enter freecam, and a command other than float is not the executor's.
	 */
	@Test
	void console() {
		// A line starting with / runs with the console as sender.
		assertEquals("§5[AlriVel]§f §4Non-Player CONSOLE tried to enter freecam mode.\n", type("/float"));
		Player alice = Bukkit.getPlayer(UUID.nameUUIDFromBytes("Alice".getBytes()));
		out.reset();
		// This is called directly because the console only routes a command to the plugin that
		// registered it; out is reset by hand because type is bypassed.
		plugin.getCommand("float").getExecutor().onCommand(alice, new Command("spawn"), "spawn", new String[0]);
		assertEquals("§5[AlriVel]§f §4Alice issued the command /spawn which is not registered.\n", out.toString(UTF_8));
	}

	@Test
	void stop() {
		type("join Bob", "op Bob", "Alice /float", "Bob /float");
		out.reset();
		// stop runs the plugin's onDisable, which returns both players who are still in freecam.
		server.stop();
		assertShows(out.toString(UTF_8), BACK);
		assertShows(out.toString(UTF_8), "[Bob game mode] SURVIVAL", "entity 2 removed");
	}
}

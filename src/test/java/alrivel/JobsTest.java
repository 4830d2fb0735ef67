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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The jobs of the plugin, each typed at the stand-in server's console as a server owner would.
 */
class JobsTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/**
	 * Starts the server with the shipped config.yml, or with one whose lines replace its keys.
	 */
	private void startServer(String... config) throws Exception {
		if (config.length > 0) {
			File file = new File(folder, "plugins/AlriVel/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), List.of(config));
		}
		server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
		server.load(getClass().getClassLoader());
	}

	/**
	 * Types the lines at the console and returns what they printed.
	 */
	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(UTF_8);
	}

	@Test
	void start() throws Exception {
		startServer();
		assertTrue(out.toString(UTF_8).contains("§5[AlriVel]§f §eLoaded version is 1.0. Check "
			+ "§nhttps://git.example/freecam-plugin§r§e for updates."));
		String config = Files.readString(new File(folder, "plugins/AlriVel/config.yml").toPath());
		for (String key : List.of("default-allow: false", "op-allow: true", "freecam-period: 30",
				"freecam-cooldown: 10", "freecam-max-distance: 50")) {
			assertTrue(config.contains(key), key);
		}
		assertFalse(type("/float").contains("Unknown command"));
	}
}

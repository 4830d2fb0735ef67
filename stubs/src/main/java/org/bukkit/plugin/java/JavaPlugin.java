// Stand-in for the Bukkit API (stubs/).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds just the data folder, loader, commands and lazy config that init supplies.
 */
public class JavaPlugin {
	private File dataFolder;
	private ClassLoader loader;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	// The server calls this with plugin.yml's data before onEnable.
	public final void init(File dataFolder, ClassLoader loader, Set<String> commandNames) {
		this.dataFolder = dataFolder;
		this.loader = loader;
		for (String name : commandNames) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() { return Bukkit.getServer(); }

	public PluginCommand getCommand(String name) { return commands.get(name); }

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(loader.getResource("config.yml"), new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			// With no bundled config.yml this throws a NullPointerException, where Bukkit's
			// saveResource throws IllegalArgumentException.
			try (InputStream in = loader.getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}

// Stand-in for a Bukkit server (stubs/): a console that loads plugins and plays the host's part. Not a Minecraft server.
package standin;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, CommandSender {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final World world;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	// Each task's next tick and period.
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world = new World(out);
		// XSeries must not look for the net.minecraft classes, which a stand-in has none of.
		System.setProperty("xseries.xreflection.disable.minecraft", "true");
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.line(line.trim());
			}
			catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}

	// Loads the plugin that the loader's plugin.yml names, with its data folder plugins/NAME, and enables it.
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
		plugin.init(new File(folder, "plugins/" + yml.get("name")), loader, commands.keySet());
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() { plugins.forEach(JavaPlugin::onDisable); }

	public void schedule(Runnable task, long delay, long period) { tasks.put(task, new long[] { tick + delay, period }); }

	public void line(String line) {
		String[] words = line.split(" +");
		StandInPlayer player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
			case "join" -> players.put(words[1], new StandInPlayer(words[1]));
			case "op" -> player.op = true;
			case "perm" -> player.nodes.add(words[2]);
			case "move" -> player.location = new Location(world, Double.parseDouble(words[2]),
				Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			case "interact" -> out.println("interact " + call(new PlayerInteractEvent(player)));
			case "damage" -> out.println("damage " + call(new EntityDamageEvent(world.getEntities().stream()
				.filter(e -> e.getEntityId() == Integer.parseInt(words[1])).findFirst().orElseThrow())));
			case "unload" -> {
				Chunk chunk = new Chunk(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				if (world.getTickets().contains(chunk.toString())) {
					out.println("chunk stays loaded");
				}
				else {
					pluginManager.callEvent(new ChunkUnloadEvent(chunk));
					chunk.unload();
					out.println("chunk unloaded");
				}
			}
			case "wait" -> {
				// Time moves only on wait, at 20 ticks a second; a Bukkit server ticks on its own.
				for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) {
					tick++;
					for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
						if (task.getValue()[0] == tick) {
							task.getValue()[0] += task.getValue()[1];
							task.getKey().run();
						}
					}
				}
			}
			case "list" -> {
				players.values().forEach(out::println);
				world.getEntities().forEach(out::println);
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(words[1]);
			}
			default -> {
				StandInPlayer typist = players.get(words[0]);
				if (line.startsWith("/")) {
					command(this, line);
				}
				else if (typist != null && words.length > 1 && words[1].startsWith("/")) {
					PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(typist, line.substring(words[0].length() + 1));
					pluginManager.callEvent(event);
					if (!event.isCancelled()) {
						command(typist, event.getMessage());
					}
				}
				else {
					out.println("Unknown console line: " + line);
				}
			}
		}
	}

	private String call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled() ? "cancelled" : "not cancelled";
	}

	private void command(CommandSender sender, String message) {
		String[] words = message.substring(1).split(" +");
		for (JavaPlugin plugin : plugins) {
			// The lookup keeps the typed case, so /FLOAT is unknown here, while Bukkit lowercases
			// the label.
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				// The result is ignored; on false, Bukkit sends the command's usage message.
				command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		out.println("Unknown command");
	}

	public CommandSender getConsoleSender() { return this; }
	public PluginManager getPluginManager() { return pluginManager; }
	public String getName() { return "CONSOLE"; }
	public void sendMessage(String message) { out.println(message); }

	public Player getPlayer(UUID id) {
		return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	// A player joins at 0 64 0 in survival and prints what they are sent.
	private class StandInPlayer implements Player {
		private final String name;
		private GameMode mode = GameMode.SURVIVAL;
		private Location location = new Location(world, 0, 64, 0);
		private boolean op;
		private final Set<String> nodes = new HashSet<>();

		StandInPlayer(String name) { this.name = name; }

		private void show(String what, Object text) { out.println("[" + name + what + "] " + text); }

		public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
		public String getName() { return name; }
		public String getDisplayName() { return name; }
		public boolean isOp() { return op; }
		/**
		 * Only nodes given by perm count; on Bukkit, an op also holds nodes that are unregistered
		 * or default to op.
		 */
		public boolean hasPermission(String node) { return nodes.contains(node); }
		public void setGameMode(GameMode mode) { show(" game mode", this.mode = mode); }
		public Location getLocation() { return location; }
		public World getWorld() { return world; }
		public boolean teleport(Location location) { show(" teleport", this.location = location); return true; }
		public void playSound(Location location, String sound, float volume, float pitch) { show(" sound", sound); }
		public void sendMessage(String message) { show("", message); }

		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(ChatMessageType position, BaseComponent... components) {
					show(position == ChatMessageType.ACTION_BAR ? " action bar" : "", BaseComponent.toLegacyText(components));
				}
			};
		}

		public String toString() { return name + " " + mode + " " + location; }
	}
}

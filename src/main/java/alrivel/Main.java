/*
 * Starts the plugin by writing the default configuration and building Functions before
 * PlayerManager and Callbacks, which both use it; on shutdown it ends every active freecam
 * session.
 */
package alrivel;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public Functions functions;
	public PlayerManager manager;

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		functions = new Functions(this);
		functions.consoleWarning(Constants.MSG_VERSION);

		manager = new PlayerManager(this);

		new Callbacks(this);
	}

	@Override
	public void onDisable() {
		manager.exitFreecamAll();
	}
}

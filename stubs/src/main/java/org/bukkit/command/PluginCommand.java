// Stand-in for the Bukkit API (stubs/).
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) { super(name); }

	/**
	 * Null until set; Bukkit falls back to the owning plugin.
	 */
	public CommandExecutor getExecutor() { return executor; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}

// Stand-in for the Bukkit API: the host's register of listeners and plug-ins.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
	/** Registers every @EventHandler method of the listener for the type of its one parameter. */
	void registerEvents(Listener listener, JavaPlugin plugin);

	/** Runs onDisable; the plug-in's listeners and command run no more. */
	void disablePlugin(JavaPlugin plugin);
}

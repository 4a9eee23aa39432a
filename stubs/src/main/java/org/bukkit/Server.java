// Stand-in for the Bukkit API: the host that a plug-in reaches through getServer().
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}

/*
 * Plugin entry point: on enable it stores the logger, loads or creates the config, then registers
 * the sign listener with itself. The listener then reads this object's config and cooldown map on
 * every event.
 */
package de.cyrovan.tutorialsigns;

import de.cyrovan.tutorialsigns.Listeners.SignClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TutorialSigns extends JavaPlugin {

	public Logger log;
	public FileConfiguration config;
	/**
	 * Maps player names to their last accepted sign use in milliseconds, kept only in memory.
	 */
	public HashMap<String, Long> cooldown = new HashMap<String, Long>();

	@Override
	public void onDisable() {
		this.log.info("Plugin disabled! Goodbye!");
	}

	@Override
	public void onEnable() {
		// Must be set before manageConfig, which logs through it.
		this.log = this.getLogger();

		this.manageConfig();

		this.getServer().getPluginManager().registerEvents(new SignClickListener(this), this);

		this.log.info("Plugin enabled! (v" + this.getDescription().getVersion() + " by " + this.getDescription().getAuthors() + ")");
	}

	public void manageConfig() {
		config = this.getConfig();
		config.options().copyDefaults(true);
		// Relative path, resolved against the server's working directory.
		File configfile = new File("plugins/TutorialSigns/config.yml");
		if (!configfile.exists()) {
			this.log.info("Created default configuration!");
			saveDefaultConfig();
		} else {
			this.log.info("Loaded configuration!");
		}
	}

}

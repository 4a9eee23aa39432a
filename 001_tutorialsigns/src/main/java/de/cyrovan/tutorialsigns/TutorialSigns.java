/*
 * Plugin entry point. On enable it loads the configuration, checks its version and prepares
 * signs.txt. It then registers the sign listener and the tutsigns command, both handed this
 * instance to reach config, fs and cooldown.
 */
package de.cyrovan.tutorialsigns;

import de.cyrovan.tutorialsigns.Commands.AddTextIdCommand;
import de.cyrovan.tutorialsigns.Listeners.SignClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TutorialSigns extends JavaPlugin {
	public Logger log;
	public FileConfiguration config;
	double configversion = 0.2;
	public FileSystem fs = new FileSystem();
	/**
	 * Time of each player's last shown sign message in milliseconds, keyed by player name and kept
	 * only in memory.
	 */
	public HashMap<String, Long> cooldown = new HashMap<String, Long>();
	
	
	public void onDisable() {
		log.info("Plugin disabled! Goodbye!");		
	}
	
	public void onEnable() {
		
		// Taken first because manageConfig and checkConfigVersion log through it.
		log = this.getLogger();
		
		manageConfig();
		checkConfigVersion();
		fs.loadFile();
		
		
		getServer().getPluginManager().registerEvents(new SignClickListener(this), this);
		
		this.getCommand("tutsigns").setExecutor(new AddTextIdCommand(this));
		
		log.info("Plugin enabled! (v" +this.getDescription().getVersion() + " by " + this.getDescription().getAuthors() + ")");
	}
	
	public void manageConfig() {
		config = this.getConfig();
		config.options().copyDefaults(true);
		
		File file = new File("plugins/TutorialSigns/config.yml");
		if (!file.exists()) {
			log.info("Created default configuration!");
			this.saveDefaultConfig();
		} else { 
			log.info("Loaded configuration!");
		}
	}
	
	public void checkConfigVersion() {
		// Exact comparison: any stored version other than 0.2 counts as outdated.
		if (config.getDouble("version") != configversion) {
			// When true, the file is deleted and the bundled default saved in its place; otherwise
			// only a warning is logged.
			if (config.getBoolean("auto_generate")) {
				File file = new File("plugins/TutorialSigns/config.yml");
				file.delete();
				this.saveDefaultConfig();
				log.warning("The config.yml was outdated, automaticly created a new one!");
				
			} else {
				log.warning("<!!> Your config.yml is outdated! Delete it and reload your server!");
			}
		}
	}
}

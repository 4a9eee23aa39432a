/*
 * Plugin main class whose onEnable prepares the config through ConfigUtil, creates or counts
 * signs.txt through FileSystem, and registers the sign listener and the "tutsigns" command. It
 * then logs the version and authors and checks the config version. The public config, fs and
 * cooldown fields are the state that the listener and command reach through their plugin
 * reference.
 */
package de.cyrovan.tutorialsigns;

import de.cyrovan.tutorialsigns.Commands.AddTextIdCommand;
import de.cyrovan.tutorialsigns.FileSystem.ConfigUtil;
import de.cyrovan.tutorialsigns.FileSystem.FileSystem;
import de.cyrovan.tutorialsigns.Listeners.SignClickListener;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TutorialSigns extends JavaPlugin {
public Logger log;
public FileConfiguration config;

@Override
public void onDisable() {
	this.log.info("Plugin disabled! Goodbye!");
}

/**
 * Field initializers run when the plugin is constructed, so cu and fs already exist when onEnable
 * uses them.
 */
public ConfigUtil cu = new ConfigUtil(this);
public FileSystem fs = new FileSystem();

public HashMap<String, Long> cooldown = new HashMap<String, Long>();

@Override
public void onEnable() {

	this.log = this.getLogger();

	// This runs before the listener is registered, because its handlers read config on every
	// event.
	this.cu.manageConfig();
	this.fs.loadFile();

	this.getServer().getPluginManager().registerEvents(new SignClickListener(this), this);
	this.getCommand("tutsigns").setExecutor(new AddTextIdCommand(this));

	StringBuilder author = new StringBuilder("");
	// Authors are joined with no separator, so "A" and "B" log as "AB".
	for(String ath : this.getDescription().getAuthors()){
		author.append(ath);
	}
	this.log.info("Plugin enabled! (v" + this.getDescription().getVersion() + " by " + author + ")");

	this.cu.checkConfigVersion();
}

/**
 * Turns "&" plus one of these twenty lowercase codes into the "§" form the client renders. Others
 * such as "&k", "&r" or uppercase letters stay as typed, and "&eHi &lthere" becomes "§eHi
 * §lthere". The patterns hold no regex metacharacters, so replaceAll matches them literally.
 */
public static String replaceColorCodes(String input){
	String output = "";
	output = input.replaceAll("&0", "§0")
				.replaceAll("&1", "§1")
				.replaceAll("&2", "§2")
				.replaceAll("&3", "§3")
				.replaceAll("&4", "§4")
				.replaceAll("&5", "§5")
				.replaceAll("&6", "§6")
				.replaceAll("&7", "§7")
				.replaceAll("&8", "§8")
				.replaceAll("&9", "§9")
				.replaceAll("&a", "§a")
				.replaceAll("&b", "§b")
				.replaceAll("&c", "§c")
				.replaceAll("&d", "§d")
				.replaceAll("&e", "§e")
				.replaceAll("&f", "§f")
				.replaceAll("&m", "§m")
				.replaceAll("&n", "§n")
				.replaceAll("&o", "§o")
				.replaceAll("&l", "§l");
	return output;
}
}

/*
 * Plugin entry point that builds the shared config, text-id store and locale at enable time and
 * wires the listeners and the tutsigns command to them. The other classes reach that state through
 * this object's public fields. The static replaceColorCodes turns &-codes in stored text into
 * color codes. Setup order in onEnable matters: the logger comes first because ConfigUtil logs
 * through it, and the config version check runs last and can disable the plugin right after it is
 * enabled.
 */
package de.cyrovan.tutorialsigns;

import de.cyrovan.tutorialsigns.Commands.AddTextIdCommand;
import de.cyrovan.tutorialsigns.FileSystem.ConfigUtil;
import de.cyrovan.tutorialsigns.FileSystem.FileSystem;
import de.cyrovan.tutorialsigns.FileSystem.LocaleFile;
import de.cyrovan.tutorialsigns.Listeners.OnBlockBreak;
import de.cyrovan.tutorialsigns.Listeners.OnSignChange;
import de.cyrovan.tutorialsigns.Listeners.OnSignClick;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TutorialSigns extends JavaPlugin {
	public Logger log;
	public FileConfiguration config;
	/**
	 * Built at field initialization with this. ConfigUtil only stores the reference until onEnable
	 * calls it.
	 */
	public ConfigUtil cu = new ConfigUtil(this);
	public FileSystem fs = new FileSystem();
	public HashMap<String, Long> cooldown = new HashMap<String, Long>();
	
	@Override
	public void onDisable() {
		this.log.info("Plugin disabled! Goodbye!");
	}
	@Override
	public void onEnable() {
		this.log = this.getLogger();
		// Loads config before checkConfigVersion reads its "version" key at the end of onEnable.
		this.cu.manageConfig();
		this.fs.loadFile();
		getServer().getPluginManager().registerEvents(new OnSignClick(this), this);
		getServer().getPluginManager().registerEvents(new OnSignChange(this), this);
		getServer().getPluginManager().registerEvents(new OnBlockBreak(this), this);
		this.getCommand("tutsigns").setExecutor(new AddTextIdCommand(this));
		LocaleFile lf = new LocaleFile();
		lf.loadLocale();
		StringBuilder author = new StringBuilder("");
		// Names are appended with no separator, so authors ["A", "B"] print as "AB".
		for(String ath : this.getDescription().getAuthors()) {
			author.append(ath);
		}
		log.info("Plugin enabled! (v" + this.getDescription().getVersion() + " by " + author + ")");
		this.cu.checkConfigVersion();
	}
	/**
	 * Replaces color codes
	 * @param input The string that should be parsed
	 * @return The parsed string
	 */
	public static String replaceColorCodes(final String input) {
		String output = "";
		// &0 uses ChatColor.BLACK, whose string form is §0, and the rest map directly. Unlike
		// LocaleFile.replaceColor, &k and &r are not covered, so "&eHi &rthere" becomes "§eHi
		// &rthere".
		output = input.replaceAll("&0", ChatColor.BLACK.toString());
		output = output.replaceAll("&1", "§1");
		output = output.replaceAll("&2", "§2");
		output = output.replaceAll("&3", "§3");
		output = output.replaceAll("&4", "§4");
		output = output.replaceAll("&5", "§5");
		output = output.replaceAll("&6", "§6");
		output = output.replaceAll("&7", "§7");
		output = output.replaceAll("&8", "§8");
		output = output.replaceAll("&9", "§9");
		output = output.replaceAll("&a", "§a");
		output = output.replaceAll("&b", "§b");
		output = output.replaceAll("&c", "§c");
		output = output.replaceAll("&d", "§d");
		output = output.replaceAll("&e", "§e");
		output = output.replaceAll("&f", "§f");
		output = output.replaceAll("&m", "§m");
		output = output.replaceAll("&l", "§l");
		output = output.replaceAll("&o", "§o");
		output = output.replaceAll("&n", "§n");
		return output;
	}
}

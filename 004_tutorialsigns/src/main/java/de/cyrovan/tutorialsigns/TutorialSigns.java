/*
 * Plugin entry point: onEnable sets up the logger, config and sign file, registers the sign
 * listener and the tutsigns command, and holds the FileSystem and cooldown map that the listener
 * shares.
 */
package de.cyrovan.tutorialsigns;

import de.cyrovan.tutorialsigns.Commands.AddTextIdCommand;
import de.cyrovan.tutorialsigns.FileSystem.ConfigUtil;
import de.cyrovan.tutorialsigns.FileSystem.FileSystem;
import de.cyrovan.tutorialsigns.Listeners.OnSignClick;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class TutorialSigns extends JavaPlugin {
	
	public Logger log;
	public FileConfiguration config;
	public ConfigUtil cu = new ConfigUtil(this);
	public FileSystem fs = new FileSystem();
	/**
	 * Player name to the millisecond time of that player's last reply; held only in memory.
	 */
	public HashMap<String, Long> cooldown = new HashMap<String, Long>();
	
	public void onDisable() {
		
		log.info("Plugin disabled! Goodbye!");
		
	}
	
	public void onEnable() {
		
		log = this.getLogger();
        cu.manageConfig();
        // The sign file is created before the listener is registered, so lookups find it.
        fs.loadFile();
        
        getServer().getPluginManager().registerEvents(new OnSignClick(this), this);
        
        getCommand("tutsigns").setExecutor(new AddTextIdCommand(this));
        
        StringBuilder author = new StringBuilder("");
        for(String ath : this.getDescription().getAuthors())
        {
        	// Names are joined with no separator, so authors "A" and "B" print as "AB".
        	author.append(ath);
        }
        
		log.info("Plugin enabled! (v" + this.getDescription().getVersion() + " by " + author + ")");
		
		cu.checkConfigVersion();
		
	}
	
	/**
	 * Turns "&" codes 0-9, a-f, l, m, n and o into "§" codes, e.g. "&eHi" to "§eHi"; &k and &r
	 * stay as typed. The patterns hold no regex metacharacters, so replaceAll acts as a plain
	 * replace.
	 */
	public static String replaceColorCodes(String input)
	{
		
		String output = "";
		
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

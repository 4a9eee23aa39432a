/*
 * Loads locale.yml into one static YamlConfiguration shared by all instances and serves its chat
 * messages with &-codes turned into § color codes. loadLocale fills in any missing keys with
 * English defaults and saves them back. getMessage, getName and getAuthor are meant to be called
 * after it.
 */
package de.cyrovan.tutorialsigns.FileSystem;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocaleFile {
	private File file 					= new File("plugins/TutorialSigns/locale.yml");
	/**
	 * Static, so FileSystem can call getMessage without an instance once loadLocale has filled it.
	 */
	private static YamlConfiguration locale = new YamlConfiguration();
	public void loadLocale() {
		try {
			if(!this.file.exists()) {
				this.file.createNewFile();
				System.out.println("[TutorialSigns] Created locale.yml! Language: " + getName() + " by " + getAuthor());
			}
			locale.load(this.file);
			// With copyDefaults on, save writes each default key that is absent from the file and
			// keeps values already in it. A new empty file ends up with all six entries.
			locale.options().copyDefaults(true);
			locale.addDefault("language.name", "English");
			locale.addDefault("language.author", "SampleAuthor");
			locale.addDefault("content.cooldown", "&6Please wait until next use!");
			locale.addDefault("content.notfound", "&6This text-id can't be found!");
			locale.addDefault("content.created", "&aCreated new TutorialSign! Content:%defcolor% %content%");
			locale.addDefault("content.destroyed", "&4Destroyed TutorialSign!");
			locale.save(this.file);
			System.out.println("[TutorialSigns] Loaded locale.yml! Language: " + getName() + " by " + getAuthor());
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	public static String getMessage(String input) {
		// Prefixes the key, so "notfound" reads content.notfound.
		return replaceColor(locale.getString("content." + input));
	}
	public static String getName() { return locale.getString("language.name"); }
	public static String getAuthor() { return locale.getString("language.author"); }
	private static String replaceColor(String input) {
		// Maps each &-code to the § code with the same character, e.g. "&6Please wait" becomes
		// "§6Please wait". The patterns hold no regex metacharacters, so replace and replaceAll
		// give the same result.
		return input.replace("&0", "§0")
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
				.replaceAll("&k", "§k")
				.replaceAll("&l", "§l")
				.replaceAll("&m", "§m")
				.replaceAll("&n", "§n")
				.replaceAll("&o", "§o")
				.replaceAll("&r", "§r");
	}
}

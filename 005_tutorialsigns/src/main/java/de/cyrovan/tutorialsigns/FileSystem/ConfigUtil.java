/*
 * Sets up the plugin's config.yml and disables the plugin when the stored version differs from the
 * one this class expects. manageConfig must run first, because checkConfigVersion reads
 * plugin.config, which manageConfig assigns.
 */
package de.cyrovan.tutorialsigns.FileSystem;

import de.cyrovan.tutorialsigns.TutorialSigns;

import java.io.File;

public class ConfigUtil {
	TutorialSigns plugin;
	/**
	 * Expected value of the config's "version" key. It is compared with !=, so 0.40 passes but
	 * 0.41 disables the plugin.
	 */
	double version = 0.4;
	public ConfigUtil(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	public void manageConfig() {
		this.plugin.config = this.plugin.getConfig();
		this.plugin.config.options().copyDefaults(true);
		// The path is relative to the server's working directory. It only decides which log line
		// is printed and whether the bundled default is written.
		if(!new File("plugins/TutorialSigns/config.yml").exists()) {
			this.plugin.log.info("Created default configuration!");
			this.plugin.saveDefaultConfig();
		} else {
			this.plugin.log.info("Loaded configuration!");
		}
	}
	public void checkConfigVersion() {
		if(this.plugin.config.getDouble("version") != this.version)
			this.doUpdate();
	}
	public void doUpdate() {
		System.out.println("[TutorialSigns] - !! -- ------------------------ -- !! -");
		System.out.println("[TutorialSigns] <!!>Your config.yml is outdated!    <!!>");
		System.out.println("[TutorialSigns] <!!>Plugin disabled -> Delete your  <!!>");
		System.out.println("[TutorialSigns] <!!>config.yml and reload the server<!!>");
		System.out.println("[TutorialSigns] - !! -- ------------------------ -- !! -");
		this.plugin.getServer().getPluginManager().disablePlugin(plugin);
	}
}

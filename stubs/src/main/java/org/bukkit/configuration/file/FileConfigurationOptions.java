// Stand-in for the Bukkit API: with copyDefaults(true), save writes the defaults that the file lacks.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private final FileConfiguration configuration;

	FileConfigurationOptions(FileConfiguration configuration) {
		this.configuration = configuration;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		configuration.copyDefaults = value;
		return this;
	}
}

// Stand-in for the Bukkit API: the base of a plug-in's main class. Its data folder is
// plugins/<name>/, relative to the server's working directory.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private URL pluginYml;
	private Logger logger;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called by the host before onEnable, with where its plugin.yml was found. */
	public final void init(Server server, PluginDescriptionFile description, URL pluginYml) {
		this.server = server;
		this.description = description;
		this.pluginYml = pluginYml;
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			commands.put(command.getKey(), new PluginCommand(usage == null ? "/<command>" : usage.toString()));
		}
		final String name = description.getName();
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** The data folder's config.yml over the jar's config.yml as defaults; loaded once. */
	@SuppressWarnings("unchecked")
	public FileConfiguration getConfig() {
		if (config == null) {
			YamlConfiguration yaml = new YamlConfiguration();
			// The jar's config.yml and the data folder's file share one try block, so a jar
			// without config.yml leaves the data folder's file unread too, unlike Bukkit, which
			// loads it anyway.
			try (Reader reader = new InputStreamReader(new URL(pluginYml, "config.yml").openStream(), StandardCharsets.UTF_8)) {
				Map<String, Object> defaults = new Yaml().load(reader);
				if (defaults != null) {
					defaults.forEach(yaml::addDefault);
				}
				if (configFile().exists()) {
					yaml.load(configFile());
				}
			} catch (IOException | InvalidConfigurationException e) {
				logger.log(Level.SEVERE, "Cannot load config.yml: " + e);
			}
			config = yaml;
		}
		return config;
	}

	/** Writes the jar's config.yml into the data folder when no file stands there yet. */
	public void saveDefaultConfig() {
		if (configFile().exists()) {
			return;
		}
		// A jar without config.yml only logs an error here, where Bukkit's saveResource throws
		// IllegalArgumentException.
		try (InputStream in = new URL(pluginYml, "config.yml").openStream()) {
			configFile().getParentFile().mkdirs();
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Cannot save config.yml: " + e);
		}
	}

	private File configFile() {
		return new File("plugins/" + description.getName(), "config.yml");
	}
}

// Stand-in for the Bukkit API: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		// When an authors list exists, this stub uses only that list, unlike Bukkit, which lists
		// author first and then adds the authors.
		if (yaml.get("authors") instanceof List) {
			return (List<String>) yaml.get("authors");
		}
		return yaml.containsKey("author") ? List.of(String.valueOf(yaml.get("author"))) : List.of();
	}

	/** Each command's name with its settings, such as "usage". */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.emptyMap();
	}
}

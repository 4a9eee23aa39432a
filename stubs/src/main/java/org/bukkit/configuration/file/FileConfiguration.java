// Stand-in for the Bukkit API: values on dotted paths ("content.cooldown"), each falling back to
// its default when the file lacks it.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	boolean copyDefaults;

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions(this);
	}

	public void addDefault(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = defaults;
		for (int i = 0; i < keys.length - 1; i++) {
			section = child(section, keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * In this stub a value in the file that is not a number makes getInt, getLong and getDouble
	 * give 0, while Bukkit then returns the default's number if it has one.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Map<String, Object> root, String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** Copies into the values every default whose path they lack. */
	static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object own = into.get(entry.getKey());
			if (own == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (own instanceof Map && entry.getValue() instanceof Map) {
				merge(child(from, entry.getKey()), child(into, entry.getKey()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> child(Map<String, Object> section, String key) {
		Object value = section.get(key);
		if (!(value instanceof Map)) {
			value = new LinkedHashMap<String, Object>();
			section.put(key, value);
		}
		return (Map<String, Object>) value;
	}
}

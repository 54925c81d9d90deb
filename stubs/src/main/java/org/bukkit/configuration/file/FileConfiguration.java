// Stand-in of the Minecraft server API (not the real server): settings read by dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final Options options = new Options();
	private FileConfiguration defaults;

	FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** Where a key is missing, its value comes from these. */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return options;
	}

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node == null && defaults != null ? defaults.get(path) : node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public static class Options {
		/** Missing keys always fall back to the defaults here, and nothing is saved, so this changes nothing. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}

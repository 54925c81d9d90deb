// Stand-in of the Minecraft server API (not the real server): YAML settings, parsed by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> root) {
		super(root);
	}

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.isFile()) {
			return new YamlConfiguration(new LinkedHashMap<String, Object>());
		}
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		Object loaded = new Yaml().load(in);
		return new YamlConfiguration(loaded instanceof Map ? keysAsText((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>());
	}

	/** Keys such as 1 are read as numbers by YAML; paths name them as text. */
	private static Map<String, Object> keysAsText(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? keysAsText((Map<?, ?>) value) : value);
		}
		return result;
	}
}

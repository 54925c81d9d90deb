// Stand-in of the Minecraft server API (not the real server): a plugin's main class, with its
// plugins/NAME folder under the working directory and the files bundled in its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final String name = bundled("plugin.yml").getString("name");
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** plugin.yml's name. */
	@Override
	public String getName() {
		return name;
	}

	/** plugins/NAME/config.yml, the bundled config.yml giving what it lacks. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml"));
			config.setDefaults(bundled("config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a bundled file into plugins/NAME, unless one is there and replace is false. */
	public void saveResource(String path, boolean replace) {
		File target = new File(dataFolder(), path);
		if (target.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("no bundled file " + path);
			}
			target.getParentFile().mkdirs();
			Files.write(target.toPath(), in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File dataFolder() {
		return new File("plugins", name);
	}

	private YamlConfiguration bundled(String path) {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			return in == null ? null : YamlConfiguration.loadConfiguration(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

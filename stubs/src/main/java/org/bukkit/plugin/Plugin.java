// Stand-in of the Minecraft server API (not the real server): a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}

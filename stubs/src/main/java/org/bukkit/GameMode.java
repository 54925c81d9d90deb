// Stand-in of the Minecraft server API (not the real server): game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}

// Stand-in of the Minecraft server API (not the real server): sounds.
package org.bukkit;

public enum Sound {
	ITEM_BREAK, LEVEL_UP, FIREWORK_TWINKLE, FIREWORK_TWINKLE2
}

// Stand-in of the Minecraft server API (not the real server): world effects and particles.
package org.bukkit;

public enum Effect {
	STEP_SOUND, ZOMBIE_CHEW_IRON_DOOR, ENDER_SIGNAL, BLAZE_SHOOT, HAPPY_VILLAGER
}

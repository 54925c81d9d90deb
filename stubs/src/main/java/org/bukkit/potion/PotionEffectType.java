// Stand-in of the Minecraft server API (not the real server): kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	REGENERATION
}

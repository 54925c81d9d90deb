// Stand-in of the Minecraft server API (not the real server): enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY
}

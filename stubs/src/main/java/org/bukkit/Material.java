// Stand-in of the Minecraft server API (not the real server): the materials the plugin names,
// with their Minecraft 1.8 item ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), LAPIS_BLOCK(22), GOLD_BLOCK(41), IRON_BLOCK(42), DIAMOND_BLOCK(57), EMERALD_BLOCK(133),
	FLINT_AND_STEEL(259), BOW(261), ARROW(262), IRON_SWORD(267), STONE_SWORD(272), CHAINMAIL_CHESTPLATE(303),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310),
	DIAMOND_CHESTPLATE(311), DIAMOND_BOOTS(313), FISHING_ROD(346);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with that item id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}

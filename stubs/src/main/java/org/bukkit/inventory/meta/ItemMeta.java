// Stand-in of the Minecraft server API (not the real server): what an item carries beyond its type.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/**
 * A class here, where Bukkit's ItemMeta is an interface that the server implements.
 */
public class ItemMeta {
	private String displayName;
	private List<String> lore;
	private boolean unbreakable;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<Enchantment, Integer>(Enchantment.class);
	private final Spigot spigot = new Spigot();

	/**
	 * Bukkit's ItemMeta offers clone() for this, not copy().
	 */
	public ItemMeta copy() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.lore = lore;
		copy.unbreakable = unbreakable;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	/** An empty lore is no lore. */
	public void setLore(List<String> lines) {
		lore = lines == null || lines.isEmpty() ? null : new ArrayList<String>(lines);
	}

	public void addEnchant(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean isEmpty() {
		return equals(new ItemMeta());
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void setUnbreakable(boolean value) {
			unbreakable = value;
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemMeta)) {
			return false;
		}
		ItemMeta meta = (ItemMeta) other;
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
				&& unbreakable == meta.unbreakable && enchantments.equals(meta.enchantments);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, unbreakable, enchantments);
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " name \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore)
				+ (unbreakable ? " unbreakable" : "") + (enchantments.isEmpty() ? "" : " enchantments " + enchantments);
	}
}

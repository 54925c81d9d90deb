// Stand-in of the Minecraft server API (not the real server): a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	/** One item of the material with that Minecraft 1.8 id. */
	public ItemStack(int id) {
		this(byId(id));
	}

	private static Material byId(int id) {
		Material material = Material.getMaterial(id);
		if (material == null) {
			throw new IllegalArgumentException("no material has item id " + id);
		}
		return material;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short damage) {
		durability = damage;
	}

	/** A copy: changes reach the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? new ItemMeta() : itemMeta.copy();
		return true;
	}

	public boolean hasItemMeta() {
		return !meta.isEmpty();
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level);
	}

	/** Alike in type, damage and meta; the amount may differ. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && meta.equals(other.meta);
	}

	@Override
	public String toString() {
		return type + " x" + amount + " damage " + durability + meta;
	}
}

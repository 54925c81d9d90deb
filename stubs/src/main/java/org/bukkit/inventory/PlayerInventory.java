// Stand-in of the Minecraft server API (not the real server): a player's 36 slots and armour.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armour = new ItemStack[4];

	/** Empties the 36 slots; the armour stays. */
	public void clear() {
		Arrays.fill(contents, null);
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}

	/** Null empties the armour; otherwise boots, leggings, chestplate, helmet. */
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < armour.length; i++) {
			armour[i] = items == null ? null : items[i];
		}
	}

	public void setBoots(ItemStack item) {
		armour[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armour[3] = item;
	}

	/** Takes, from the 36 slots, as many items alike in type, damage and meta as each stack holds. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int slot = 0; slot < contents.length && left > 0; slot++) {
				ItemStack stack = contents[slot];
				if (item.isSimilar(stack)) {
					int taken = Math.min(left, stack.getAmount());
					left -= taken;
					stack.setAmount(stack.getAmount() - taken);
					if (stack.getAmount() == 0) {
						contents[slot] = null;
					}
				}
			}
		}
	}
}

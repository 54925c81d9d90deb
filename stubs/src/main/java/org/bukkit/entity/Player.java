// Stand-in of the Minecraft server API (not the real server): a player, whose state is kept and
// who is shown, as a printed line, what he would see or hear.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements Damageable {
	private final String name;
	private final Set<String> permissions = new TreeSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	/** Each effect with the tick when it ends. */
	private final Map<PotionEffect, Long> potionEffects = new LinkedHashMap<PotionEffect, Long>();
	private Location location;
	private GameMode gameMode = GameMode.ADVENTURE;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private Player killer;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public Location getLocation() {
		return location.copy();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** What slot 0, the held slot, holds; air when it is empty. */
	public ItemStack getItemInHand() {
		// Always slot 0 here; in Bukkit the item comes from whichever hotbar slot the player has
		// selected.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/** Holds just these nodes from now on. */
	public void setPermissions(List<String> nodes) {
		permissions.clear();
		for (String node : nodes) {
			permissions.add(node.toLowerCase(Locale.ROOT));
		}
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node.toLowerCase(Locale.ROOT));
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public double getHealth() {
		return health;
	}

	public void setHealth(double value) {
		health = value;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	/**
	 * Does nothing in this stub; in Bukkit it closes the inventory view the player has open.
	 */
	public void closeInventory() {
	}

	/**
	 * Does nothing here; in Bukkit it resends the inventory to the player's client.
	 */
	public void updateInventory() {
	}

	public void teleport(Location to) {
		location = to.copy();
		tell("teleported to " + to);
	}

	/**
	 * The location is ignored here; in Bukkit the sound plays at that location.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		tell("sound " + sound + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location at, Effect effect, int data) {
		tell("effect " + effect + " data " + data + " at " + at);
	}

	public void sendMessage(String message) {
		tell("message " + message);
	}

	public void addPotionEffect(PotionEffect effect) {
		potionEffects.put(effect, Bukkit.getScheduler().getCurrentTick() + effect.getDuration());
		tell("potion effect " + effect);
	}

	/** The effects that have not yet ended. */
	public List<PotionEffect> getActivePotionEffects() {
		potionEffects.values().removeIf(end -> end <= Bukkit.getScheduler().getCurrentTick());
		return new ArrayList<PotionEffect>(potionEffects.keySet());
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player player) {
		killer = player;
	}

	private void tell(String what) {
		System.out.println("[" + name + "] " + what);
	}
}

/*
 * Gives each respawning player a kit chosen by permission and then moves them to a spawn point
 * stored in a YAML file. The respawn handler does no work itself; it schedules a task on the main
 * thread. That task picks one of five kit branches. Each branch resets game mode, health and food,
 * plays sounds and particles, then fills fixed hotbar slots and the armor slots. After the branch,
 * the task reads spawn.yml from the plugin's folder and teleports the player if the named world is
 * loaded. The only state kept between respawns is the plugin reference used to own the task.
 */
package me.say6.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * onRespawn only fires once an instance is registered as a listener with the server's plugin
 * manager.
 */
public class RespawnEvent implements Listener {

	/**
	 * Owner of the delayed task; the scheduler ties the task to this plugin.
	 */
	private FFAPlugin plugin;

	public RespawnEvent(FFAPlugin base) {
		this.plugin = base;
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		// Declared final so the anonymous Runnable below can capture it.
		final Player player = event.getPlayer();
		// Runs 10 ticks later, which is half a second at the normal 20 ticks per second. The
		// inventory, health and teleport changes therefore apply after the respawn has completed,
		// not while the event is still being handled.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
		// Only the highest permission held applies, in this order: member, youtuber, iron,
		// Emerald, Diamond. A player with several nodes gets the highest kit. A player with none
		// keeps their inventory untouched but is still teleported below.
		if (player.hasPermission("ffa.member") && !player.hasPermission("ffa.youtuber") && !player.hasPermission("ffa.iron") && !player.hasPermission("ffa.Emerald") && !player.hasPermission("ffa.Diamond")) {
			// Member kit: every item except the arrows is marked unbreakable through the Spigot
			// meta, so those items never wear down.
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			// Passing null empties all four armor slots.
			player.getInventory().setArmorContents(null);
			// Setting health above the player's maximum throws IllegalArgumentException, so this
			// step relies on a maximum of at least 20, which is the default.
			player.setHealth(20.0D);
			// 20 is a full food bar.
			player.setFoodLevel(20);
			ItemStack SDAY = new ItemStack(Material.BOW, 1);
			ItemMeta SDAYMeta = SDAY.getItemMeta();
			SDAY.setItemMeta(SDAYMeta);
			player.closeInventory();

			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);

			player.setGameMode(GameMode.SURVIVAL);
			player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);

			// getLocation returns a copy, so add(0, 0.5, 0) shifts only the effect's position half
			// a block up and does not move the player.
			ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE, player.getLocation().add(0, 0.5, 0), 0.5F,
					0.5F, 0.5F, 0.5F, 13);

			player.getPlayer().getInventory().clear();

			// Hotbar layout shared by all five kits: slot 0 sword, 1 fishing rod, 2 bow, 7 five
			// arrows, 8 flint and steel. Slots 3 to 6 are left empty.
			ItemStack item = new ItemStack(Material.STONE_SWORD, 1);
			ItemMeta itemMeta = item.getItemMeta();
			// spigot() exists only on Spigot's API, so this plugin needs a Spigot server rather
			// than plain CraftBukkit.
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(0, item);

			item = new ItemStack(Material.BOW, 1);

			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(2, item);
			

			// Created with damage value 65; the setDurability call below lowers it to 64, and that
			// is the value the stack carries when it is placed in slot 8.
			item = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);

			// The empty list clears any lore on the item's meta.
			List<String> lore = new ArrayList<String>();
			itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§tFlint and Steel");
			item.setDurability((short) (item.getDurability() - 1));
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(8, item);

			item = new ItemStack(Material.IRON_HELMET, 1);
			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setHelmet(item);

			item = new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1);
			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setChestplate(item);

			item = new ItemStack(Material.IRON_LEGGINGS, 1);
			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setLeggings(item);

			item = new ItemStack(Material.IRON_BOOTS, 1);
			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setBoots(item);

			// A single stack of 5 arrows is the only ammunition, and no kit gives the bow
			// Infinity.
			item = new ItemStack(Material.ARROW, 5);
			itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(7, item);
			
			
			item = new ItemStack(Material.FISHING_ROD);
			itemMeta = item.getItemMeta();
			itemMeta.spigot().setUnbreakable(true);
			item.setItemMeta(itemMeta);
			player.getInventory().setItem(1, item);
		} else if (player.hasPermission("ffa.youtuber") && !player.hasPermission("ffa.iron") && !player.hasPermission("ffa.Emerald") && !player.hasPermission("ffa.Diamond")) {
			// Youtuber kit: a stone sword with Unbreaking III and a diamond helmet in place of
			// iron. Unlike the member kit, nothing here is marked unbreakable.
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.setHealth(20.0D);
			player.setFoodLevel(20);
			ItemStack SDAY = new ItemStack(Material.BOW, 1);
			ItemMeta SDAYMeta = SDAY.getItemMeta();
			SDAY.setItemMeta(SDAYMeta);

			player.closeInventory();

			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);

			player.setGameMode(GameMode.SURVIVAL);
			player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);

			ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE, player.getLocation().add(0, 0.5, 0), 0.5F,
					0.5F, 0.5F, 0.5F, 13);

			player.getPlayer().getInventory().clear();

			ItemStack item = new ItemStack(Material.STONE_SWORD, 1);
			// addEnchantment checks the level against the enchantment's maximum. Unbreaking tops
			// out at 3, so a higher level here would throw IllegalArgumentException and the task
			// would stop before the kit is finished or the teleport is reached.
			item.addEnchantment(Enchantment.DURABILITY, 3);
			ItemMeta itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(0, item);

			item = new ItemStack(Material.BOW, 1);

			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(2, item);

			item = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);

			List<String> lore = new ArrayList<String>();
			itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§tFlint and Steel");
			item.setDurability((short) (item.getDurability() - 1));
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(8, item);

			item = new ItemStack(Material.DIAMOND_HELMET, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setHelmet(item);

			item = new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setChestplate(item);

			item = new ItemStack(Material.IRON_LEGGINGS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setLeggings(item);

			item = new ItemStack(Material.IRON_BOOTS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setBoots(item);

			item = new ItemStack(Material.ARROW, 5);
			itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(7, item);
			
			item = new ItemStack(Material.FISHING_ROD);
			// Unlike the member kit's rod, this one is not unbreakable.
			player.getInventory().setItem(1, item);
			
		} else if (player.hasPermission("ffa.iron") && !player.hasPermission("ffa.Emerald") && !player.hasPermission("ffa.Diamond")) {
			// Iron kit: the same armor as the youtuber kit, but with an unenchanted iron sword.
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.setHealth(20.0D);
			player.setFoodLevel(20);
			ItemStack SDAY = new ItemStack(Material.BOW, 1);
			ItemMeta SDAYMeta = SDAY.getItemMeta();
			SDAY.setItemMeta(SDAYMeta);

			player.closeInventory();

			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);

			player.setGameMode(GameMode.SURVIVAL);
			player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);

			ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE, player.getLocation().add(0, 0.5, 0), 0.5F,
					0.5F, 0.5F, 0.5F, 13);

			player.getPlayer().getInventory().clear();

			ItemStack item = new ItemStack(Material.IRON_SWORD, 1);
			ItemMeta itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(0, item);

			item = new ItemStack(Material.BOW, 1);

			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(2, item);

			item = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);

			List<String> lore = new ArrayList<String>();
			itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§tFlint and Steel");
			item.setDurability((short) (item.getDurability() - 1));
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(8, item);

			item = new ItemStack(Material.DIAMOND_HELMET, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setHelmet(item);

			item = new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setChestplate(item);

			item = new ItemStack(Material.IRON_LEGGINGS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setLeggings(item);

			item = new ItemStack(Material.IRON_BOOTS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setBoots(item);

			item = new ItemStack(Material.ARROW, 5);
			itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(7, item);
			
			item = new ItemStack(Material.FISHING_ROD);
			player.getInventory().setItem(1, item);
		
		}else if (player.hasPermission("ffa.Emerald") && !player.hasPermission("ffa.Diamond")) {
			// Emerald kit: like the iron kit, but with a diamond chestplate in place of chainmail.
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.setHealth(20.0D);
			player.setFoodLevel(20);
			ItemStack SDAY = new ItemStack(Material.BOW, 1);
			ItemMeta SDAYMeta = SDAY.getItemMeta();
			SDAY.setItemMeta(SDAYMeta);

			player.closeInventory();

			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);

			player.setGameMode(GameMode.SURVIVAL);
			player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);

			ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE, player.getLocation().add(0, 0.5, 0), 0.5F,
					0.5F, 0.5F, 0.5F, 13);

			player.getPlayer().getInventory().clear();

			ItemStack item = new ItemStack(Material.IRON_SWORD, 1);
			ItemMeta itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(0, item);

			item = new ItemStack(Material.BOW, 1);

			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(2, item);

			item = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);

			List<String> lore = new ArrayList<String>();
			itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§tFlint and Steel");
			item.setDurability((short) (item.getDurability() - 1));
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(8, item);

			item = new ItemStack(Material.DIAMOND_HELMET, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setHelmet(item);

			item = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setChestplate(item);

			item = new ItemStack(Material.IRON_LEGGINGS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setLeggings(item);

			item = new ItemStack(Material.IRON_BOOTS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setBoots(item);

			item = new ItemStack(Material.ARROW, 5);
			itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(7, item);
			
			item = new ItemStack(Material.FISHING_ROD);
			player.getInventory().setItem(1, item);
			
		}else if (player.hasPermission("ffa.Diamond")) {
			// Diamond kit: an iron sword with Unbreaking III, a diamond helmet and boots, and an
			// iron chestplate and leggings. Anyone holding ffa.Diamond gets this kit, whatever
			// other nodes they hold.
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.setHealth(20.0D);
			player.setFoodLevel(20);
			ItemStack SDAY = new ItemStack(Material.BOW, 1);
			ItemMeta SDAYMeta = SDAY.getItemMeta();
			SDAY.setItemMeta(SDAYMeta);

			player.closeInventory();

			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			player.playSound(player.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);

			player.setGameMode(GameMode.SURVIVAL);
			player.playEffect(player.getLocation(), Effect.BLAZE_SHOOT, 1);

			ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE, player.getLocation().add(0, 0.5, 0), 0.5F,
					0.5F, 0.5F, 0.5F, 13);

			player.getPlayer().getInventory().clear();

			ItemStack item = new ItemStack(Material.IRON_SWORD, 1);
			// The same level-3 limit described for the youtuber sword applies here.
			item.addEnchantment(Enchantment.DURABILITY, 3);
			ItemMeta itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(0, item);

			item = new ItemStack(Material.BOW, 1);

			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(2, item);

			item = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);

			List<String> lore = new ArrayList<String>();
			itemMeta = item.getItemMeta();
			itemMeta.setDisplayName("§tFlint and Steel");
			item.setDurability((short) (item.getDurability() - 1));
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(8, item);

			item = new ItemStack(Material.DIAMOND_HELMET, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setHelmet(item);

			item = new ItemStack(Material.IRON_CHESTPLATE, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setChestplate(item);

			item = new ItemStack(Material.IRON_LEGGINGS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setLeggings(item);

			item = new ItemStack(Material.DIAMOND_BOOTS, 1);
			itemMeta = item.getItemMeta();

			item.setItemMeta(itemMeta);
			player.getPlayer().getInventory().setBoots(item);

			item = new ItemStack(Material.ARROW, 5);
			itemMeta = item.getItemMeta();
			item.setItemMeta(itemMeta);

			player.getPlayer().getInventory().setItem(7, item);
			
			item = new ItemStack(Material.FISHING_ROD);
			player.getInventory().setItem(1, item);
			
		}
		// The path is relative to the server's working directory. The file is re-read on every
		// respawn, so edits to spawn.yml take effect at the next respawn without a reload.
		File file = new File("plugins/" + FFAPlugin.getInstance().getName() + "/",
				"spawn.yml");
		// A missing file yields an empty configuration rather than an exception. Worldname then
		// reads as null, and the teleport is skipped.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Null when the key is absent or when no loaded world has that name; Bukkit.getWorld is
		// only called with a non-null name.
		World world = cfg.getString("Worldname") == null ? null : Bukkit.getWorld(cfg.getString("Worldname"));
		// Missing coordinate keys read as 0.0. Example: if only Worldname is set, the player lands
		// at 0, 0, 0 facing yaw 0 and pitch 0.
		double x = cfg.getDouble("X");
		double y = cfg.getDouble("Y");
		double z = cfg.getDouble("Z");
		// Stored as doubles in the YAML and narrowed to float because Location keeps yaw and pitch
		// as floats.
		float yaw = (float) cfg.getDouble("Yaw");
		float pitch = (float) cfg.getDouble("Pitch");
		Location lobbyLocation = new Location(world, x, y, z, yaw, pitch);
		// Reached for every respawning player, whether or not a kit branch matched, when spawn.yml
		// names a loaded world.
		if (world != null) {
			// The kit has already been applied at this point, so the player arrives at the spawn
			// point equipped.
			player.teleport(lobbyLocation);
		}
	}
		}, 10L);
}
}

/*
 * Runs on each player join: it marks names not yet in the static FFAPlugin.ingame list, then walks
 * a chain of permission tests from Member up to Diamond, each read from the plugin config, and
 * rebuilds the inventory for the first branch that matches. Each kit resets items, armor, health
 * and food, then fills fixed hotbar slots with config-chosen sword and armor ids, a bow, a fishing
 * rod, arrows and a named flint and steel. Last, it loads spawn.yml from the plugin folder and
 * teleports the player there when its world is loaded.
 */
package me.say6.net.listeners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.say6.net.FFAPlugin;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * On join, gives the highest kit whose permission the player holds, then teleports them to the spawn
 * stored in spawn.yml.
 */
public class JoinEvent implements Listener {

	/**
	 * Deprecation covers the ItemStack(int) constructor, which takes the numeric item ids stored
	 * under each kit's Sword and armor keys.
	 */
	@SuppressWarnings({ "static-access", "deprecation" })
	@EventHandler
	public void OnJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		// The name is added only when absent, so the firework sounds and the switch to survival
		// happen only for a name not yet in the list; a name already present goes straight to the
		// kit checks.
		if (!FFAPlugin.ingame.contains(p.getName())) {
			FFAPlugin.ingame.add(p.getName());
			p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
			p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);
			p.setGameMode(GameMode.SURVIVAL);

		}
		// Kits rank Member, Youtuber, Gold, Emerald, Diamond, and the highest one held wins, so a
		// Member also holding Diamond gets the Diamond kit. A player matching none keeps their
		// inventory but is still teleported.
		if (p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Member.Permission")) && !FFAPlugin.holdsHigherKit(p, "Member")) {
			// Clearing items and armor first means nothing from before the join survives, and
			// health and food return to 20; setHealth rejects a value above the player's maximum
			// health.
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			p.setHealth(20);
			p.setFoodLevel(20);
			p.closeInventory();

			ItemStack stone = new ItemStack(Material.BOW, 1);
			ItemMeta stone1 = stone.getItemMeta();
			stone.setItemMeta(stone1);
			p.getPlayer().getInventory().clear();

			// getInt reads a missing key as 0, so the configured id alone decides which item this
			// is.
			ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Sword"));
			ItemMeta stone11f = stonef1.getItemMeta();
			// Only the Member kit marks its sword, bow, armor and fishing rod unbreakable through
			// the Spigot meta; the higher kits hand out these items without that flag.
			stone11f.spigot().setUnbreakable(true);
			stonef1.setItemMeta(stone11f);
			// Hotbar layout shared by all five kits: sword 0, fishing rod 1, bow 2, arrows 7,
			// flint and steel 8.
			p.getPlayer().getInventory().setItem(0, stonef1);

			ItemStack bow = new ItemStack(Material.BOW, 1);
			ItemMeta bowmeta = bow.getItemMeta();
			bowmeta.spigot().setUnbreakable(true);
			bow.setItemMeta(bowmeta);
			p.getPlayer().getInventory().setItem(2, bow);

			// The flint is created at damage 65 and lowered by one two steps later, so every kit
			// hands it out at damage 64 under a custom display name with an empty lore list.
			ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
			List<String> lore = new ArrayList<String>();
			ItemMeta flintmeta = flint.getItemMeta();
			flintmeta.setDisplayName("§tFlint and Steel");
			flint.setDurability((short) (flint.getDurability() - 1));
			flintmeta.setLore(lore);
			// getItemMeta hands back a copy, so the name and lore set above reach the stack only
			// through this setItemMeta call.
			flint.setItemMeta(flintmeta);
			p.getPlayer().getInventory().setItem(8, flint);

			// Armor ids come from the same kit section and go straight into their equipment slots,
			// which setArmorContents(null) emptied a few steps earlier.
			ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Helmet"));
			ItemMeta helmetmeta = helmet.getItemMeta();
			helmetmeta.spigot().setUnbreakable(true);
			helmet.setItemMeta(helmetmeta);
			p.getPlayer().getInventory().setHelmet(helmet);

			ItemStack chestplate = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Chestplate"));
			ItemMeta chestplatemeta = chestplate.getItemMeta();
			chestplatemeta.spigot().setUnbreakable(true);
			chestplate.setItemMeta(chestplatemeta);
			p.getPlayer().getInventory().setChestplate(chestplate);

			ItemStack leg = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Leggings"));
			ItemMeta legmeta = leg.getItemMeta();
			legmeta.spigot().setUnbreakable(true);
			leg.setItemMeta(legmeta);
			p.getPlayer().getInventory().setLeggings(leg);

			ItemStack boots = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Boots"));
			ItemMeta bootsmeta = boots.getItemMeta();
			bootsmeta.spigot().setUnbreakable(true);
			boots.setItemMeta(bootsmeta);
			p.getPlayer().getInventory().setBoots(boots);

			// The arrow count is the stack amount from config, e.g. Kits.Member.Arrow set to 16
			// gives one stack of 16 in slot 7.
			ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Member.Arrow"));
			ItemMeta arrowmeta = arrow.getItemMeta();

			arrow.setItemMeta(arrowmeta);
			p.getPlayer().getInventory().setItem(7, arrow);
			
			// FISHING_ROD with no amount gives a single rod.
			ItemStack rod = new ItemStack(Material.FISHING_ROD);
			ItemMeta rodmeta = rod.getItemMeta();
			rodmeta.spigot().setUnbreakable(true);
			rod.setItemMeta(rodmeta);
			p.getInventory().setItem(1, rod);

		} else {
			// Reached only when the Member test fails, either because that permission is missing
			// or because holdsHigherKit reports a higher kit for this player.
			if (p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Youtuber.Permission")) && !FFAPlugin.holdsHigherKit(p, "Youtuber")) {
				// Unlike the Member branch, this and each higher kit set survival mode themselves,
				// so a name already in the list still ends up in survival here.
				p.setGameMode(GameMode.SURVIVAL);
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);
				p.setHealth(20);
				p.setFoodLevel(20);
				p.closeInventory();
				p.getPlayer().getInventory().clear();

				ItemStack stone = new ItemStack(Material.BOW, 1);
				ItemMeta stone1 = stone.getItemMeta();
				stone.setItemMeta(stone1);

				ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Sword"));
				// Unbreaking III on the sword takes the place of the unbreakable flag the Member
				// kit uses; Bukkit's addEnchantment throws IllegalArgumentException if the
				// configured item cannot take Unbreaking.
				stonef1.addEnchantment(Enchantment.DURABILITY, 3);
				ItemMeta stone11f = stonef1.getItemMeta();
				stonef1.setItemMeta(stone11f);
				p.getPlayer().getInventory().setItem(0, stonef1);

				ItemStack bow = new ItemStack(Material.BOW, 1);
				ItemMeta bowmeta = bow.getItemMeta();
				bow.setItemMeta(bowmeta);
				p.getPlayer().getInventory().setItem(2, bow);

				ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
				List<String> lore = new ArrayList<String>();
				ItemMeta flintmeta = flint.getItemMeta();
				flintmeta.setDisplayName("§tFlint and Steel");
				flint.setDurability((short) (flint.getDurability() - 1));
				flintmeta.setLore(lore);
				flint.setItemMeta(flintmeta);
				p.getPlayer().getInventory().setItem(8, flint);

				// Youtuber armor gets no enchantment or flag; among its items only the sword is
				// enchanted.
				ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Helmet"));
				ItemMeta helmetmeta = helmet.getItemMeta();
				helmet.setItemMeta(helmetmeta);
				p.getPlayer().getInventory().setHelmet(helmet);

				ItemStack chestplate = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Chestplate"));
				ItemMeta chestplatemeta = chestplate.getItemMeta();

				chestplate.setItemMeta(chestplatemeta);
				p.getPlayer().getInventory().setChestplate(chestplate);

				ItemStack leg = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Leggings"));
				ItemMeta legmeta = leg.getItemMeta();
				leg.setItemMeta(legmeta);
				p.getPlayer().getInventory().setLeggings(leg);

				ItemStack boots = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Boots"));
				ItemMeta bootsmeta = boots.getItemMeta();
				boots.setItemMeta(bootsmeta);
				p.getPlayer().getInventory().setBoots(boots);

				ItemStack arrow = new ItemStack(Material.ARROW,
						FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Arrow"));
				ItemMeta arrowmeta = arrow.getItemMeta();

				arrow.setItemMeta(arrowmeta);
				p.getPlayer().getInventory().setItem(7, arrow);

				// The rod stays plain here, unlike the Member kit's unbreakable one.
				ItemStack rod = new ItemStack(Material.FISHING_ROD);
				p.getInventory().setItem(1, rod);
			} else {
				// As with the other middle ranks, Gold passes only if holdsHigherKit finds nothing
				// above it, so a Gold player who also holds Emerald falls through to the next
				// test.
				if (p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Gold.Permission")) && !FFAPlugin.holdsHigherKit(p, "Gold")) {
					p.setGameMode(GameMode.SURVIVAL);
					p.getInventory().clear();
					p.getInventory().setArmorContents(null);
					p.setHealth(20);
					p.setFoodLevel(20);
					p.closeInventory();
					p.getPlayer().getInventory().clear();

					ItemStack stone = new ItemStack(Material.BOW, 1);
					ItemMeta stone1 = stone.getItemMeta();
					stone.setItemMeta(stone1);

					// Gold and Emerald swords and armor carry no enchantment or unbreakable flag;
					// the configured ids alone set these kits apart.
					ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Sword"));
					ItemMeta stone11f = stonef1.getItemMeta();
					stonef1.setItemMeta(stone11f);
					p.getPlayer().getInventory().setItem(0, stonef1);

					ItemStack bow = new ItemStack(Material.BOW, 1);
					ItemMeta bowmeta = bow.getItemMeta();
					bow.setItemMeta(bowmeta);
					p.getPlayer().getInventory().setItem(2, bow);

					ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
					List<String> lore = new ArrayList<String>();
					ItemMeta flintmeta = flint.getItemMeta();
					flintmeta.setDisplayName("§tFlint and Steel");
					flint.setDurability((short) (flint.getDurability() - 1));
					flintmeta.setLore(lore);
					flint.setItemMeta(flintmeta);
					p.getPlayer().getInventory().setItem(8, flint);

					ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Helmet"));
					ItemMeta helmetmeta = helmet.getItemMeta();
					helmet.setItemMeta(helmetmeta);
					p.getPlayer().getInventory().setHelmet(helmet);

					ItemStack chestplate = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Chestplate"));
					ItemMeta chestplatemeta = chestplate.getItemMeta();

					chestplate.setItemMeta(chestplatemeta);
					p.getPlayer().getInventory().setChestplate(chestplate);

					ItemStack leg = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Leggings"));
					ItemMeta legmeta = leg.getItemMeta();
					leg.setItemMeta(legmeta);
					p.getPlayer().getInventory().setLeggings(leg);

					ItemStack boots = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Boots"));
					ItemMeta bootsmeta = boots.getItemMeta();
					boots.setItemMeta(bootsmeta);
					p.getPlayer().getInventory().setBoots(boots);

					ItemStack arrow = new ItemStack(Material.ARROW,
							FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Arrow"));
					ItemMeta arrowmeta = arrow.getItemMeta();

					arrow.setItemMeta(arrowmeta);
					p.getPlayer().getInventory().setItem(7, arrow);

					ItemStack rod = new ItemStack(Material.FISHING_ROD);
					p.getInventory().setItem(1, rod);
				} else {
					// Emerald is the last rank tested with holdsHigherKit, since only Diamond lies
					// above it.
					if (p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Emerald.Permission")) && !FFAPlugin.holdsHigherKit(p, "Emerald")) {
						p.setGameMode(GameMode.SURVIVAL);
						p.getInventory().clear();
						p.getInventory().setArmorContents(null);
						p.setHealth(20);
						p.setFoodLevel(20);
						p.closeInventory();
						p.getPlayer().getInventory().clear();

						ItemStack stone = new ItemStack(Material.BOW, 1);
						ItemMeta stone1 = stone.getItemMeta();
						stone.setItemMeta(stone1);

						ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Sword"));
						ItemMeta stone11f = stonef1.getItemMeta();
						stonef1.setItemMeta(stone11f);
						p.getPlayer().getInventory().setItem(0, stonef1);

						ItemStack bow = new ItemStack(Material.BOW, 1);
						ItemMeta bowmeta = bow.getItemMeta();
						bow.setItemMeta(bowmeta);
						p.getPlayer().getInventory().setItem(2, bow);

						ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
						List<String> lore = new ArrayList<String>();
						ItemMeta flintmeta = flint.getItemMeta();
						flintmeta.setDisplayName("§tFlint and Steel");
						flint.setDurability((short) (flint.getDurability() - 1));
						flintmeta.setLore(lore);
						flint.setItemMeta(flintmeta);
						p.getPlayer().getInventory().setItem(8, flint);

						ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Helmet"));
						ItemMeta helmetmeta = helmet.getItemMeta();
						helmet.setItemMeta(helmetmeta);
						p.getPlayer().getInventory().setHelmet(helmet);

						ItemStack chestplate = new ItemStack(
								FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Chestplate"));
						ItemMeta chestplatemeta = chestplate.getItemMeta();

						chestplate.setItemMeta(chestplatemeta);
						p.getPlayer().getInventory().setChestplate(chestplate);

						ItemStack leg = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Leggings"));
						ItemMeta legmeta = leg.getItemMeta();
						leg.setItemMeta(legmeta);
						p.getPlayer().getInventory().setLeggings(leg);

						ItemStack boots = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Boots"));
						ItemMeta bootsmeta = boots.getItemMeta();
						boots.setItemMeta(bootsmeta);
						p.getPlayer().getInventory().setBoots(boots);
						
						ItemStack arrow = new ItemStack(Material.ARROW,
								FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Arrow"));
						ItemMeta arrowmeta = arrow.getItemMeta();

						arrow.setItemMeta(arrowmeta);
						p.getPlayer().getInventory().setItem(7, arrow);

						ItemStack rod = new ItemStack(Material.FISHING_ROD);
						
						p.getInventory().setItem(1, rod);
					} else {
						// The top rank needs no higher-kit test because it is reached only after
						// each lower test failed; a player holding none of the five permissions
						// gets no kit at all.
						if (p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Diamond.Permission"))) {
							p.setGameMode(GameMode.SURVIVAL);
							p.getInventory().clear();
							p.getInventory().setArmorContents(null);
							p.setHealth(20);
							p.setFoodLevel(20);
							p.closeInventory();
							p.getPlayer().getInventory().clear();
							
							ItemStack stone = new ItemStack(Material.BOW, 1);
							ItemMeta stone1 = stone.getItemMeta();
							stone.setItemMeta(stone1);
							p.getPlayer().getInventory().clear();

							ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Sword"));
							// Same Unbreaking III as the Youtuber sword, so the configured Diamond
							// sword id must also accept that enchantment.
							stonef1.addEnchantment(Enchantment.DURABILITY, 3);
							ItemMeta stone11f = stonef1.getItemMeta();
							stonef1.setItemMeta(stone11f);
							p.getPlayer().getInventory().setItem(0, stonef1);

							ItemStack bow = new ItemStack(Material.BOW, 1);
							ItemMeta bowmeta = bow.getItemMeta();
							bow.setItemMeta(bowmeta);
							p.getPlayer().getInventory().setItem(2, bow);
							
							ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
							List<String> lore = new ArrayList<String>();
							ItemMeta flintmeta = flint.getItemMeta();
							flintmeta.setDisplayName("§tFlint and Steel");
							flint.setDurability((short) (flint.getDurability() - 1));
							flintmeta.setLore(lore);
							flint.setItemMeta(flintmeta);
							p.getPlayer().getInventory().setItem(8, flint);

							ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Helmet"));
							ItemMeta helmetmeta = helmet.getItemMeta();				
							helmet.setItemMeta(helmetmeta);
							p.getPlayer().getInventory().setHelmet(helmet);

							ItemStack chestplate = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Chestplate"));
							ItemMeta chestplatemeta = chestplate.getItemMeta();
							
							chestplate.setItemMeta(chestplatemeta);
							p.getPlayer().getInventory().setChestplate(chestplate);

							ItemStack leg = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Leggings"));
							ItemMeta legmeta = leg.getItemMeta();
				
							leg.setItemMeta(legmeta);
							p.getPlayer().getInventory().setLeggings(leg);

							ItemStack boots = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Boots"));
							ItemMeta bootsmeta = boots.getItemMeta();
							
							boots.setItemMeta(bootsmeta);
							p.getPlayer().getInventory().setBoots(boots);

							ItemStack arrow = new ItemStack(Material.ARROW,
									FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Arrow"));
							ItemMeta arrowmeta = arrow.getItemMeta();

							arrow.setItemMeta(arrowmeta);
							p.getPlayer().getInventory().setItem(7, arrow);

							ItemStack rod = new ItemStack(Material.FISHING_ROD);
							p.getInventory().setItem(1, rod);

							}
						}
					}
				}
			}
		
		// The path is relative to the server's working directory, e.g. plugins/<plugin
		// name>/spawn.yml, and the file is read again on every join, so edits to it take effect
		// for the next player to join.
		File file = new File("plugins/" + FFAPlugin.getInstance().getName() + "/", "spawn.yml");
		// A missing or unreadable file yields an empty configuration, which leaves Worldname null
		// and skips the teleport below.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
	    // A missing world name or an unloaded world gives no world. Missing coordinate keys read as
	    // 0.0. Yaw and pitch are stored as doubles and narrowed to float.
	    Location spawnLocation = new Location(cfg.getString("Worldname") == null ? null : Bukkit.getWorld(cfg.getString("Worldname")), cfg.getDouble("X"), cfg.getDouble("Y"), cfg.getDouble("Z"), (float) cfg.getDouble("Yaw"), (float) cfg.getDouble("Pitch"));
	    // Runs for every joining player, whether or not a kit was given, when spawn.yml names a
	    // loaded world.
	    if (spawnLocation.getWorld() != null) {
	    	// The teleport comes after the kit, so the player arrives already equipped, and the
	    	// stored yaw and pitch set which way they face.
	    	p.teleport(spawnLocation);
	    }
		}
	}

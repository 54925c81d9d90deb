/*
 * Gives a player a kit and sends them to a saved spawn each time they respawn. Once registered,
 * the respawn handler plays two firework sounds and switches the player to survival right away,
 * then schedules a task on the main thread ten ticks later. That task picks one kit by testing
 * configured permission nodes from Member up to Diamond, and rebuilds the inventory from item ids
 * and arrow counts in the plugin config. It then reads spawn.yml from the plugin folder and
 * teleports the player. Kit settings are read through the static FFAPlugin.plugin, while the
 * constructor's plugin only owns the scheduled task.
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
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no per-player state. Each respawn builds fresh item stacks, so two players respawning
 * close together never share an ItemStack.
 */
public class RespawnEvent implements Listener
{
  /**
   * Used only as the owner passed to the scheduler, so the delayed task belongs to this plugin.
   */
  private FFAPlugin plugin;
  
  public RespawnEvent(FFAPlugin plugin) 
  {
    this.plugin = plugin;
  }
  /**
   * Handles PlayerRespawnEvent at default priority. During the event it only plays sounds and sets
   * the game mode; inventory and position work waits for the delayed task.
   */
  @EventHandler
  public void onRespawn(PlayerRespawnEvent e)
  {
    // Declared final so the anonymous Runnable can capture it. The task acts on this same Player
    // object ten ticks later.
    final Player p = e.getPlayer();
    // Player.playSound is heard only by that player, so both firework sounds, at volume 1.0 and
    // pitch 1.0, reach the respawning player alone.
    p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1.0F, 1.0F);
    p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1.0F, 1.0F);
    // The Youtuber, Gold, Emerald and Diamond branches set survival again inside the task. The
    // Member branch relies on this call alone.
    p.setGameMode(GameMode.SURVIVAL);
    // The 10-tick delay is half a second at the normal 20 ticks per second. The server applies the
    // respawn location after this event returns, so a teleport made during the event would be
    // overridden; waiting lets the respawn finish first.
    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      // Runs on the main server thread, which is where Bukkit expects inventory, health and
      // teleport calls to be made.
      public void run() {
        // Only one kit is applied: a branch is taken when its permission is held and no higher
        // kit's is, so a player who holds Member plus a higher kit permission gets the higher kit.
        if(p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Member.Permission")) && !FFAPlugin.holdsHigherKit(p, "Member")){
          // Wiping contents and armor before placing items means any slot the kit does not fill
          // ends up empty. For example, hotbar slots 3 to 6 stay empty, because the kit uses only
          // 0, 1, 2, 7 and 8.
          p.getInventory().clear();
          p.getInventory().setArmorContents(null);
          // setHealth throws when the value exceeds the player's maximum health, so this line
          // needs a maximum of at least 20. Food level 20 is the top of the hunger scale.
          p.setHealth(20.0);
          p.setFoodLevel(20);
          // Closes any open inventory view so the player is not left looking at a container while
          // the items are swapped.
          p.closeInventory();
        	ItemStack stone = new ItemStack(Material.BOW, 1);
        	ItemMeta stone1 = stone.getItemMeta();
        	stone.setItemMeta(stone1);
        	p.getPlayer().getInventory().clear();
        	// The config value is a numeric item type id read with getInt, so a missing key yields
        	// 0 rather than an error. Each armor piece below is built the same way from its own
        	// key under the same kit.
        	ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Member.Sword"));
        	ItemMeta stone11f = stonef1.getItemMeta();
            // The Spigot meta API marks every Member item that gets this call as unbreakable: the
            // sword, bow, helmet, chestplate, leggings, boots and rod. The other kits never set
            // this flag.
            stone11f.spigot().setUnbreakable(true);
        	// getItemMeta hands out a copy, so changes to the meta reach the stack only once
        	// setItemMeta writes them back.
        	stonef1.setItemMeta(stone11f);
        	// Every kit uses the same layout: sword in slot 0, fishing rod in 1, bow in 2, arrows
        	// in 7 and flint and steel in 8.
        	p.getPlayer().getInventory().setItem(0, stonef1);
        	ItemStack bow =new ItemStack(Material.BOW, 1);
        	ItemMeta bowmeta =  bow.getItemMeta();
        	bowmeta.spigot().setUnbreakable(true);
        	bow.setItemMeta(bowmeta);
        	p.getPlayer().getInventory().setItem(2, bow);
        	// The stack starts at damage 65, and the setDurability call below lowers it by one, so
        	// it ends at 64. All five kits repeat this.
        	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
        	List<String> lore = new ArrayList<String>();
        	ItemMeta flintmeta = flint.getItemMeta();
        	flintmeta.setDisplayName("§tFlint and Steel");
        	flint.setDurability((short) (flint.getDurability()-1));
        	// Setting an empty lore list leaves the item with no lore lines.
        	flintmeta.setLore(lore);
        	flint.setItemMeta(flintmeta);
        	p.getPlayer().getInventory().setItem(8, flint);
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
        	// The stack size comes from Kits.Member.Arrow. A missing key reads 0, which asks for a
        	// stack of 0 arrows.
        	ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Member.Arrow"));
        	ItemMeta arrowmeta = arrow.getItemMeta();
        	arrow.setItemMeta(arrowmeta);
        	p.getPlayer().getInventory().setItem(7, arrow);
        	ItemStack rod = new ItemStack(Material.FISHING_ROD);
            ItemMeta rodmeta = rod.getItemMeta();
            rodmeta.spigot().setUnbreakable(true);
            rod.setItemMeta(rodmeta);
            p.getInventory().setItem(1, rod);
        }else if(p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Youtuber.Permission")) && !FFAPlugin.holdsHigherKit(p, "Youtuber")){
            p.setGameMode(GameMode.SURVIVAL);
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.setHealth(20.0);
            p.setFoodLevel(20);
            p.closeInventory();
        	p.getPlayer().getInventory().clear();
        	ItemStack stone = new ItemStack(Material.BOW, 1);
        	ItemMeta stone1 = stone.getItemMeta();
        	stone.setItemMeta(stone1);
        	ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Sword"));
        	// addEnchantment rejects an enchantment the item cannot take, so Kits.Youtuber.Sword
        	// must name an item that accepts Unbreaking. Level 3 is that enchantment's highest
        	// level.
        	stonef1.addEnchantment(Enchantment.DURABILITY, 3);
        	// The enchantment is added before the meta is fetched, so the copied meta already
        	// carries it and writing it back keeps it.
        	ItemMeta stone11f = stonef1.getItemMeta();
        	stonef1.setItemMeta(stone11f);
        	p.getPlayer().getInventory().setItem(0, stonef1);
        	ItemStack bow =new ItemStack(Material.BOW, 1);
        	ItemMeta bowmeta =  bow.getItemMeta();
            bow.setItemMeta(bowmeta);
            p.getPlayer().getInventory().setItem(2, bow);
        	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
        	List<String> lore = new ArrayList<String>();
        	ItemMeta flintmeta = flint.getItemMeta();
        	flintmeta.setDisplayName("§tFlint and Steel");
        	flint.setDurability((short) (flint.getDurability()-1));
        	flintmeta.setLore(lore);
        	flint.setItemMeta(flintmeta);
        	p.getPlayer().getInventory().setItem(8, flint);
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
        	ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Youtuber.Arrow"));
        	ItemMeta arrowmeta = arrow.getItemMeta();
        	arrow.setItemMeta(arrowmeta);
        	p.getPlayer().getInventory().setItem(7, arrow);
        	ItemStack rod = new ItemStack(Material.FISHING_ROD);
            p.getInventory().setItem(1, rod);
        }else if(p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Gold.Permission")) && !FFAPlugin.holdsHigherKit(p, "Gold")){
            p.setGameMode(GameMode.SURVIVAL);
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.setHealth(20.0);
            p.setFoodLevel(20);
            p.closeInventory();
        	p.getPlayer().getInventory().clear();
        	ItemStack stone = new ItemStack(Material.BOW, 1);
        	ItemMeta stone1 = stone.getItemMeta();
        	stone.setItemMeta(stone1);
        	ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Sword"));
        	ItemMeta stone11f = stonef1.getItemMeta();
        	stonef1.setItemMeta(stone11f);
        	p.getPlayer().getInventory().setItem(0, stonef1);
        	ItemStack bow =new ItemStack(Material.BOW, 1);
        	ItemMeta bowmeta =  bow.getItemMeta();
            bow.setItemMeta(bowmeta);
            p.getPlayer().getInventory().setItem(2, bow);
        	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
        	List<String> lore = new ArrayList<String>();
        	ItemMeta flintmeta = flint.getItemMeta();
        	flintmeta.setDisplayName("§tFlint and Steel");
        	flint.setDurability((short) (flint.getDurability()-1));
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
        	ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Gold.Arrow"));
        	ItemMeta arrowmeta = arrow.getItemMeta();
        	arrow.setItemMeta(arrowmeta);
        	p.getPlayer().getInventory().setItem(7, arrow);
        	ItemStack rod = new ItemStack(Material.FISHING_ROD);
            p.getInventory().setItem(1, rod);
        }else if(p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Emerald.Permission")) && !FFAPlugin.holdsHigherKit(p, "Emerald")){
            p.setGameMode(GameMode.SURVIVAL);
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.setHealth(20.0);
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
        	ItemStack bow =new ItemStack(Material.BOW, 1);
        	ItemMeta bowmeta =  bow.getItemMeta();
            bow.setItemMeta(bowmeta);
            p.getPlayer().getInventory().setItem(2, bow);
        	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
        	List<String> lore = new ArrayList<String>();
        	ItemMeta flintmeta = flint.getItemMeta();
        	flintmeta.setDisplayName("§tFlint and Steel");
        	flint.setDurability((short) (flint.getDurability()-1));
        	flintmeta.setLore(lore);
        	flint.setItemMeta(flintmeta);
        	p.getPlayer().getInventory().setItem(8, flint);
        	ItemStack helmet = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Helmet"));
        	ItemMeta helmetmeta = helmet.getItemMeta();
        	helmet.setItemMeta(helmetmeta);
        	p.getPlayer().getInventory().setHelmet(helmet);
        	ItemStack chestplate = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Chestplate"));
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
        	ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Emerald.Arrow"));
        	ItemMeta arrowmeta = arrow.getItemMeta();
        	arrow.setItemMeta(arrowmeta);
        	p.getPlayer().getInventory().setItem(7, arrow);
        	ItemStack rod = new ItemStack(Material.FISHING_ROD);
            p.getInventory().setItem(1, rod);
        }else if(p.getPlayer().hasPermission(FFAPlugin.plugin.getConfig().getString("Kits.Diamond.Permission"))){
            p.setGameMode(GameMode.SURVIVAL);
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            p.setHealth(20.0);
            p.setFoodLevel(20);
            p.closeInventory();
        	p.getPlayer().getInventory().clear();
        	ItemStack stone = new ItemStack(Material.BOW, 1);
        	ItemMeta stone1 = stone.getItemMeta();
        	stone.setItemMeta(stone1);
        	p.getPlayer().getInventory().clear();
        	ItemStack stonef1 = new ItemStack(FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Sword"));
        	// The same Unbreaking III rule applies here: Kits.Diamond.Sword must name an item that
        	// accepts Unbreaking, or addEnchantment throws.
        	stonef1.addEnchantment(Enchantment.DURABILITY, 3);
        	ItemMeta stone11f = stonef1.getItemMeta();
        	stonef1.setItemMeta(stone11f);
        	p.getPlayer().getInventory().setItem(0, stonef1);
        	ItemStack bow =new ItemStack(Material.BOW, 1);
        	ItemMeta bowmeta =  bow.getItemMeta();
            bow.setItemMeta(bowmeta);
            p.getPlayer().getInventory().setItem(2, bow);
        	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
        	List<String> lore = new ArrayList<String>();
        	ItemMeta flintmeta = flint.getItemMeta();
        	flintmeta.setDisplayName("§tFlint and Steel");
        	flint.setDurability((short) (flint.getDurability()-1));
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
        	ItemStack arrow = new ItemStack(Material.ARROW, FFAPlugin.plugin.getConfig().getInt("Kits.Diamond.Arrow"));
        	ItemMeta arrowmeta = arrow.getItemMeta();
        	arrow.setItemMeta(arrowmeta);
        	p.getPlayer().getInventory().setItem(7, arrow);
        	ItemStack rod = new ItemStack(Material.FISHING_ROD);
            p.getInventory().setItem(1, rod);
        }
    	// The path is relative to the server's working directory. The file is read again on every
    	// respawn, so edits to spawn.yml take effect on the next respawn without a reload.
    	File file = new File("plugins/" + FFAPlugin.getInstance().getName() + "/", "spawn.yml");
        // loadConfiguration returns an empty configuration when the file is missing, rather than
        // throwing, so every lookup below falls back to its default.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	   	// This location relies on spawn.yml holding Worldname, X, Y, Z, Yaw and Pitch. Missing
	   	// numeric keys read as 0. A missing Worldname, or no world by that name loaded, gives no world.
	   	Location spawnLocation = new Location(cfg.getString("Worldname") == null ? null : Bukkit.getWorld(cfg.getString("Worldname")), cfg.getDouble("X"), cfg.getDouble("Y"), cfg.getDouble("Z"), (float)cfg.getDouble("Yaw"), (float)cfg.getDouble("Pitch"));
	   	// The teleport happens even when no kit branch matched, so every respawning player ends at
	   	// the saved spawn, when it names a loaded world.
	   	if (spawnLocation.getWorld() != null) {
	   		// The teleport comes after the kit is given, so the player arrives at spawn already
	   		// equipped.
	   		p.teleport(spawnLocation);
	   	}
      }
    }, 10L);
  
}
}

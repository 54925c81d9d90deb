/*
 * On each player join, adds the player's name to the shared FFAPlugin.ingame collection, gives a
 * fight kit chosen by permission tier, then teleports the player to a spawn point stored in
 * spawn.yml. The tier tests form an else-if chain in which each test also excludes every higher
 * permission, so a player holding several gets the kit of the highest one: Diamond, then Emerald,
 * iron, youtuber, member. Each kit branch resets game mode, inventory, armor, health and food,
 * plays a sound and particles to the player, and fills the same slots: sword 0, fishing rod 1, bow
 * 2, five arrows 7, flint and steel 8, plus four armor pieces. A player with none of the five
 * permissions keeps their inventory as it was.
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
 * Holds no fields; each join is handled from the event and the static FFAPlugin members alone.
 */
public class JoinEvent implements Listener{

	/**
	 * Runs on every PlayerJoinEvent once this listener is registered with Bukkit; the kit step
	 * runs before the spawn lookup, so the player is teleported already equipped.
	 */
	@EventHandler
	public void OnJoin(PlayerJoinEvent e){
		// The same Player object is used throughout; p.getPlayer() below returns this online
		// player, so calls through it and through p reach the same inventory.
		Player p = e.getPlayer();
		// The name is added only when absent, so a player who rejoins is not listed twice.
		if(!FFAPlugin.ingame.contains(p.getName())){
			FFAPlugin.ingame.add(p.getName());
		}
		// Member tier: matches only when none of the four higher permissions is present, so a
		// player holding ffa.member and ffa.Diamond falls through to the Diamond branch instead.
		if (p.hasPermission("ffa.member") && !p.hasPermission("ffa.youtuber") && !p.hasPermission("ffa.iron") && !p.hasPermission("ffa.Emerald") && !p.hasPermission("ffa.Diamond")) {
			// Survival is set here and again after the effects; both calls set the same mode.
			p.setGameMode(GameMode.SURVIVAL);
			p.getInventory().clear();
			// Passing null to setArmorContents empties all four armor slots, which clear() alone
			// leaves in place.
			p.getInventory().setArmorContents(null);
			// Health 20.0 and food 20 are the full values for a default player.
			p.setHealth(20.0);
			p.setFoodLevel(20);
			ItemStack stone = new ItemStack(Material.BOW,1);
    	    ItemMeta stone1 = stone.getItemMeta();
    	    stone.setItemMeta(stone1);
        	// Closing any open inventory view keeps the player from holding items from a previous
        	// screen while the kit is rebuilt.
        	p.closeInventory();
        	// Player.playSound is heard only by this player, as is the playEffect call below.
        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
			p.setGameMode(GameMode.SURVIVAL);
			p.playEffect(p.getLocation(), Effect.BLAZE_SHOOT, 1);
            // Player.getLocation returns a new copy, so add(0.0, 0.5, 0.0) moves only that copy
            // and centres the particles half a block above the player's feet.
            ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE,
            		p.getLocation().add(0.0, 0.5, 0.0), 0.5F, 0.5F, 0.5F, 0.5F, 13);
    		p.getPlayer().getInventory().clear();
    	    // Only this tier starts with a stone sword that is marked unbreakable; the meta must
    	    // be fetched, edited and set back, since changes to the fetched ItemMeta do not reach
    	    // the stack until setItemMeta.
    	    ItemStack stonef1 = new ItemStack(Material.STONE_SWORD,1);
    	    ItemMeta stone11f = stonef1.getItemMeta();
    	    stone11f.spigot().setUnbreakable(true);
    	    stonef1.setItemMeta(stone11f);
    	    // Slot 0 is the first hotbar slot; the kit layout puts the sword there, the rod in 1,
    	    // the bow in 2, arrows in 7 and flint and steel in 8.
    	    p.getPlayer().getInventory().setItem(0, stonef1);
          	ItemStack bow = new ItemStack(Material.BOW, 1);
          	ItemMeta bowmeta = bow.getItemMeta();
          	bowmeta.spigot().setUnbreakable(true);
          	bow.setItemMeta(bowmeta);
          	p.getPlayer().getInventory().setItem(2, bow);
          	// The stack is created with a damage value of 65, then reduced by one below, so it
          	// ends at 64.
          	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
          	List<String>lore = new ArrayList<String>();
    		
    		ItemMeta flintmeta = flint.getItemMeta();
    		flintmeta.setDisplayName("§tFlint and Steel");
    	
    			// Example: getDurability returns 65, minus 1 is 64, cast back to short and stored;
    			// the stack's damage is set before the meta, and setItemMeta below does not change
    			// it.
    			flint.setDurability((short) (flint.getDurability()-1));
    		
          	flintmeta.setLore(lore);
          	flint.setItemMeta(flintmeta);
          	
          	
          	// The display name and empty lore are applied to the flint and steel only through the
          	// setItemMeta call just above.
          	p.getPlayer().getInventory().setItem(8, flint);
          	// Every armor piece in this tier is marked unbreakable, unlike the same pieces in the
          	// other tiers.
          	ItemStack helmet = new ItemStack(Material.IRON_HELMET,1);
   		    ItemMeta helmetmeta = helmet.getItemMeta();
   		    helmetmeta.spigot().setUnbreakable(true);
   		    helmet.setItemMeta(helmetmeta);
   		    p.getPlayer().getInventory().setHelmet(helmet);
     	    ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE,1);
   			ItemMeta chestplatemeta = chestplate.getItemMeta();
   			chestplatemeta.spigot().setUnbreakable(true);
   			chestplate.setItemMeta(chestplatemeta);
   			p.getPlayer().getInventory().setChestplate(chestplate);
   			ItemStack leg = new ItemStack(Material.IRON_LEGGINGS,1);
   		    ItemMeta legmeta = leg.getItemMeta();
   		    legmeta.spigot().setUnbreakable(true);
   		    leg.setItemMeta(legmeta);
   		    p.getPlayer().getInventory().setLeggings(leg);
    		ItemStack boots = new ItemStack(Material.IRON_BOOTS,1);
   			ItemMeta bootsmeta = boots.getItemMeta();
   			bootsmeta.spigot().setUnbreakable(true);
   			boots.setItemMeta(bootsmeta);
   			p.getPlayer().getInventory().setBoots(boots);
   			// Five arrows go to slot 7; the bow needs them to fire, and unlike the bow they are
   			// not made unbreakable.
   			ItemStack arrow = new ItemStack(Material.ARROW,5);
   		    ItemMeta arrowmeta = arrow.getItemMeta();
   		    arrow.setItemMeta(arrowmeta);
   		    p.getPlayer().getInventory().setItem(7, arrow);
   			// The rod is created with the single-argument constructor, which gives a stack of one.
   			ItemStack rod = new ItemStack(Material.FISHING_ROD);
   		    ItemMeta rodmeta = rod.getItemMeta();
   		    rodmeta.spigot().setUnbreakable(true);
   		    rod.setItemMeta(rodmeta);
   		    // The rod goes to slot 1 through p.getInventory(), the same inventory the
   		    // p.getPlayer() calls above reach.
   		    p.getInventory().setItem(1, rod);
		}else
        if (p.hasPermission("ffa.youtuber") && !p.hasPermission("ffa.iron") && !p.hasPermission("ffa.Emerald") && !p.hasPermission("ffa.Diamond")) {
			// Youtuber tier: reached when ffa.youtuber is held without iron, Emerald or Diamond,
			// whether or not ffa.member is also held.
			p.setGameMode(GameMode.SURVIVAL);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			p.setHealth(20.0);
			p.setFoodLevel(20);
			ItemStack stone = new ItemStack(Material.BOW,1);
    	    ItemMeta stone1 = stone.getItemMeta();
    	    stone.setItemMeta(stone1);
        	p.closeInventory();
        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
			p.setGameMode(GameMode.SURVIVAL);
			p.playEffect(p.getLocation(), Effect.BLAZE_SHOOT, 1);
            ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE,
            		p.getLocation().add(0.0, 0.5, 0.0), 0.5F, 0.5F, 0.5F, 0.5F, 13);
    		p.getPlayer().getInventory().clear();
    	    ItemStack stonef1 = new ItemStack(Material.STONE_SWORD,1);
    	    // Adds Unbreaking at level 3 to the stone sword; addEnchantment rejects a level above
    	    // the enchantment's maximum or an item it cannot apply to, and level 3 on a sword
    	    // passes both checks.
    	    stonef1.addEnchantment(Enchantment.DURABILITY, 3);
    	    ItemMeta stone11f = stonef1.getItemMeta();
    	    stonef1.setItemMeta(stone11f);
    	    p.getPlayer().getInventory().setItem(0, stonef1);
          	// From this tier on no item is marked unbreakable, so the bow, armor and rod wear down
          	// with use.
          	ItemStack bow = new ItemStack(Material.BOW, 1);
          	ItemMeta bowmeta = bow.getItemMeta();
          	bow.setItemMeta(bowmeta);
          	p.getPlayer().getInventory().setItem(2, bow);
          	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
          	List<String>lore = new ArrayList<String>();
    		
    		ItemMeta flintmeta = flint.getItemMeta();
    		flintmeta.setDisplayName("§tFlint and Steel");
    	
    			flint.setDurability((short) (flint.getDurability()-1));
    		
          	flintmeta.setLore(lore);
          	flint.setItemMeta(flintmeta);
          	
          	
          	p.getPlayer().getInventory().setItem(8, flint);
          	// This tier swaps the member iron helmet for a diamond one; the rest of the armor
          	// matches the member kit.
          	ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET,1);
   		    ItemMeta helmetmeta = helmet.getItemMeta();
   		    helmet.setItemMeta(helmetmeta);
   		    p.getPlayer().getInventory().setHelmet(helmet);
     	    ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE,1);
   			ItemMeta chestplatemeta = chestplate.getItemMeta();
   			chestplate.setItemMeta(chestplatemeta);
   			p.getPlayer().getInventory().setChestplate(chestplate);
   			ItemStack leg = new ItemStack(Material.IRON_LEGGINGS,1);
   		    ItemMeta legmeta = leg.getItemMeta();
   		    leg.setItemMeta(legmeta);
   		    p.getPlayer().getInventory().setLeggings(leg);
    		ItemStack boots = new ItemStack(Material.IRON_BOOTS,1);
   			ItemMeta bootsmeta = boots.getItemMeta();
   			boots.setItemMeta(bootsmeta);
   			p.getPlayer().getInventory().setBoots(boots);
   			ItemStack arrow = new ItemStack(Material.ARROW,5);
   		    ItemMeta arrowmeta = arrow.getItemMeta();
   		    arrow.setItemMeta(arrowmeta);
   		    p.getPlayer().getInventory().setItem(7, arrow);
   			// The rod is placed without fetching or setting meta, which leaves it a plain stack.
   			ItemStack rod = new ItemStack(Material.FISHING_ROD);
   		    p.getInventory().setItem(1, rod);
		}else
            if (p.hasPermission("ffa.iron") && !p.hasPermission("ffa.Emerald") && !p.hasPermission("ffa.Diamond")) {
				// Iron tier: reached when ffa.iron is held without Emerald or Diamond; its armor
				// matches the youtuber kit, and the sword becomes iron.
				p.setGameMode(GameMode.SURVIVAL);
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);
				p.setHealth(20.0);
				p.setFoodLevel(20);
				ItemStack stone = new ItemStack(Material.BOW,1);
	    	    ItemMeta stone1 = stone.getItemMeta();
	    	    stone.setItemMeta(stone1);
	        	p.closeInventory();
	        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
	        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
				p.setGameMode(GameMode.SURVIVAL);
				p.playEffect(p.getLocation(), Effect.BLAZE_SHOOT, 1);
	            ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE,
	            		p.getLocation().add(0.0, 0.5, 0.0), 0.5F, 0.5F, 0.5F, 0.5F, 13);
	    		p.getPlayer().getInventory().clear();
	    	    // Iron sword with no enchantment, unlike the enchanted swords of the youtuber and
	    	    // Diamond tiers.
	    	    ItemStack stonef1 = new ItemStack(Material.IRON_SWORD,1);
	    	    ItemMeta stone11f = stonef1.getItemMeta();
	    	    stonef1.setItemMeta(stone11f);
	    	    p.getPlayer().getInventory().setItem(0, stonef1);
	          	ItemStack bow = new ItemStack(Material.BOW, 1);
	          	ItemMeta bowmeta = bow.getItemMeta();
	          	bow.setItemMeta(bowmeta);
	          	p.getPlayer().getInventory().setItem(2, bow);
	          	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
	          	List<String>lore = new ArrayList<String>();
	    		
	    		ItemMeta flintmeta = flint.getItemMeta();
	    		flintmeta.setDisplayName("§tFlint and Steel");
	    	
	    			flint.setDurability((short) (flint.getDurability()-1));
	    		
	          	flintmeta.setLore(lore);
	          	flint.setItemMeta(flintmeta);
	          	
	          	
	          	p.getPlayer().getInventory().setItem(8, flint);
	          	ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET,1);
	   		    ItemMeta helmetmeta = helmet.getItemMeta();
	   		    helmet.setItemMeta(helmetmeta);
	   		    p.getPlayer().getInventory().setHelmet(helmet);
	     	    ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE,1);
	   			ItemMeta chestplatemeta = chestplate.getItemMeta();
	   			chestplate.setItemMeta(chestplatemeta);
	   			p.getPlayer().getInventory().setChestplate(chestplate);
	   			ItemStack leg = new ItemStack(Material.IRON_LEGGINGS,1);
	   		    ItemMeta legmeta = leg.getItemMeta();
	   		    leg.setItemMeta(legmeta);
	   		    p.getPlayer().getInventory().setLeggings(leg);
	    		ItemStack boots = new ItemStack(Material.IRON_BOOTS,1);
	   			ItemMeta bootsmeta = boots.getItemMeta();
	   			boots.setItemMeta(bootsmeta);
	   			p.getPlayer().getInventory().setBoots(boots);
	   			ItemStack arrow = new ItemStack(Material.ARROW,5);
	   		    ItemMeta arrowmeta = arrow.getItemMeta();
	   		    arrow.setItemMeta(arrowmeta);
	   		    p.getPlayer().getInventory().setItem(7, arrow);
	   			ItemStack rod = new ItemStack(Material.FISHING_ROD);
	   		    p.getInventory().setItem(1, rod);
			}else
                if (p.hasPermission("ffa.Emerald") && !p.hasPermission("ffa.Diamond")) {
					// Emerald tier: reached when ffa.Emerald is held without ffa.Diamond; it
					// differs from the iron tier only in the chestplate.
					p.setGameMode(GameMode.SURVIVAL);
					p.getInventory().clear();
					p.getInventory().setArmorContents(null);
					p.setHealth(20.0);
					p.setFoodLevel(20);
					ItemStack stone = new ItemStack(Material.BOW,1);
		    	    ItemMeta stone1 = stone.getItemMeta();
		    	    stone.setItemMeta(stone1);
		        	p.closeInventory();
		        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
		        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
					p.setGameMode(GameMode.SURVIVAL);
					p.playEffect(p.getLocation(), Effect.BLAZE_SHOOT, 1);
		            ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE,
		            		p.getLocation().add(0.0, 0.5, 0.0), 0.5F, 0.5F, 0.5F, 0.5F, 13);
		    		p.getPlayer().getInventory().clear();
		    	    ItemStack stonef1 = new ItemStack(Material.IRON_SWORD,1);
		    	    ItemMeta stone11f = stonef1.getItemMeta();
		    	    stonef1.setItemMeta(stone11f);
		    	    p.getPlayer().getInventory().setItem(0, stonef1);
		          	ItemStack bow = new ItemStack(Material.BOW, 1);
		          	ItemMeta bowmeta = bow.getItemMeta();
		          	bow.setItemMeta(bowmeta);
		          	p.getPlayer().getInventory().setItem(2, bow);
		          	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
		          	List<String>lore = new ArrayList<String>();
		    		
		    		ItemMeta flintmeta = flint.getItemMeta();
		    		flintmeta.setDisplayName("§tFlint and Steel");
		    	
		    			flint.setDurability((short) (flint.getDurability()-1));
		    		
		          	flintmeta.setLore(lore);
		          	flint.setItemMeta(flintmeta);
		          	
		          	
		          	p.getPlayer().getInventory().setItem(8, flint);
		          	ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET,1);
		   		    ItemMeta helmetmeta = helmet.getItemMeta();
		   		    helmet.setItemMeta(helmetmeta);
		   		    p.getPlayer().getInventory().setHelmet(helmet);
		     	    // The chestplate here is diamond, where the iron tier gives chainmail.
		     	    ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE,1);
		   			ItemMeta chestplatemeta = chestplate.getItemMeta();
		   			chestplate.setItemMeta(chestplatemeta);
		   			p.getPlayer().getInventory().setChestplate(chestplate);
		   			ItemStack leg = new ItemStack(Material.IRON_LEGGINGS,1);
		   		    ItemMeta legmeta = leg.getItemMeta();
		   		    leg.setItemMeta(legmeta);
		   		    p.getPlayer().getInventory().setLeggings(leg);
		    		ItemStack boots = new ItemStack(Material.IRON_BOOTS,1);
		   			ItemMeta bootsmeta = boots.getItemMeta();
		   			boots.setItemMeta(bootsmeta);
		   			p.getPlayer().getInventory().setBoots(boots);
		   			ItemStack arrow = new ItemStack(Material.ARROW,5);
		   		    ItemMeta arrowmeta = arrow.getItemMeta();
		   		    arrow.setItemMeta(arrowmeta);
		   		    p.getPlayer().getInventory().setItem(7, arrow);
		   			ItemStack rod = new ItemStack(Material.FISHING_ROD);
		   		    p.getInventory().setItem(1, rod);
				}else
                    if (p.hasPermission("ffa.Diamond")) {
						// Diamond tier: the last test needs only ffa.Diamond, so any player with
						// it gets this kit, whatever else they hold.
						p.setGameMode(GameMode.SURVIVAL);
						p.getInventory().clear();
						p.getInventory().setArmorContents(null);
						p.setHealth(20.0);
						p.setFoodLevel(20);
						ItemStack stone = new ItemStack(Material.BOW,1);
			    	    ItemMeta stone1 = stone.getItemMeta();
			    	    stone.setItemMeta(stone1);
			        	p.closeInventory();
			        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
			        	p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE2, 1, 1);
						p.setGameMode(GameMode.SURVIVAL);
						p.playEffect(p.getLocation(), Effect.BLAZE_SHOOT, 1);
			            ParticleEffects.sendToPlayer(ParticleEffects.GREEN_SPARKLE,
			            		p.getLocation().add(0.0, 0.5, 0.0), 0.5F, 0.5F, 0.5F, 0.5F, 13);
			    		p.getPlayer().getInventory().clear();
			    	    ItemStack stonef1 = new ItemStack(Material.IRON_SWORD,1);
			    	    // Same Unbreaking level 3 as the youtuber sword, here on an iron sword; it
			    	    // is added before the meta is read, so the meta written back keeps it.
			    	    stonef1.addEnchantment(Enchantment.DURABILITY, 3);
			    	    ItemMeta stone11f = stonef1.getItemMeta();
			    	    stonef1.setItemMeta(stone11f);
			    	    p.getPlayer().getInventory().setItem(0, stonef1);
			          	ItemStack bow = new ItemStack(Material.BOW, 1);
			          	ItemMeta bowmeta = bow.getItemMeta();
			          	bow.setItemMeta(bowmeta);
			          	p.getPlayer().getInventory().setItem(2, bow);
			          	ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL, 1, (short) 65);
			          	List<String>lore = new ArrayList<String>();
			    		
			    		ItemMeta flintmeta = flint.getItemMeta();
			    		flintmeta.setDisplayName("§tFlint and Steel");
			    	
			    			flint.setDurability((short) (flint.getDurability()-1));
			    		
			          	flintmeta.setLore(lore);
			          	flint.setItemMeta(flintmeta);
			          	
			          	
			          	p.getPlayer().getInventory().setItem(8, flint);
			          	ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET,1);
			   		    ItemMeta helmetmeta = helmet.getItemMeta();
			   		    helmet.setItemMeta(helmetmeta);
			   		    p.getPlayer().getInventory().setHelmet(helmet);
			     	    // This tier's chestplate is iron, where the Emerald tier gives diamond.
			     	    ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE,1);
			   			ItemMeta chestplatemeta = chestplate.getItemMeta();
			   			chestplate.setItemMeta(chestplatemeta);
			   			p.getPlayer().getInventory().setChestplate(chestplate);
			   			ItemStack leg = new ItemStack(Material.IRON_LEGGINGS,1);
			   		    ItemMeta legmeta = leg.getItemMeta();
			   		    leg.setItemMeta(legmeta);
			   		    p.getPlayer().getInventory().setLeggings(leg);
			    		// Diamond boots appear only in this tier; every other tier gives iron
			    		// boots.
			    		ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS,1);
			   			ItemMeta bootsmeta = boots.getItemMeta();
			   			boots.setItemMeta(bootsmeta);
			   			p.getPlayer().getInventory().setBoots(boots);
			   			ItemStack arrow = new ItemStack(Material.ARROW,5);
			   		    ItemMeta arrowmeta = arrow.getItemMeta();
			   		    arrow.setItemMeta(arrowmeta);
			   		    p.getPlayer().getInventory().setItem(7, arrow);
			   			ItemStack rod = new ItemStack(Material.FISHING_ROD);
			   		    p.getInventory().setItem(1, rod);
					}
		// The path is relative to the server's working directory and resolves to plugins/<plugin
		// name>/spawn.yml, with the name taken from the running plugin instance.
		File file = new File("plugins/" + FFAPlugin.getInstance().getName()+ "/", "spawn.yml");
		 
	    // The file is read again on every join, so edits to spawn.yml apply from the next join on
	    // without a restart.
	    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    
		// If the file or a key is missing, the coordinates, yaw and pitch read as 0 and the world
		// as null, as does a world that is not loaded. Yaw and pitch are stored as doubles and
		// narrowed to float here.
		Location spawnLocation =   new Location(cfg.getString("Worldname") == null ? null : Bukkit.getWorld(cfg.getString("Worldname")),cfg.getDouble("X"),cfg.getDouble("Y"),cfg.getDouble("Z"),(float)cfg.getDouble("Yaw"),(float)cfg.getDouble("Pitch")); 
		// The teleport runs for every joining player, whichever kit branch applied, including
		// none, when spawn.yml names a loaded world.
		if (spawnLocation.getWorld() != null) {
			p.teleport(spawnLocation);
		}
	}
}

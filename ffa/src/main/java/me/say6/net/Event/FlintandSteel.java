package me.say6.net.Event;

import me.say6.net.FFAPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A right click on a block with an item that FFAPlugin.isNamedItem accepts for this type and name
 * takes that item away shortly after.
 */
public class FlintandSteel implements Listener{	
	
	@EventHandler
	public void onFlint(PlayerInteractEvent e) {
		
		final Player player = e.getPlayer();
		
		final ItemStack item = player.getItemInHand();
		
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
			if(FFAPlugin.isNamedItem(item, Material.FLINT_AND_STEEL, "§tFlint")) {
				
				player.playSound(player.getLocation(), Sound.ITEM_BREAK, 1, 1);
				
				// The event is not cancelled, so this click still uses the item; removal follows
				// 20 ticks (one second) later on the main thread, at the damage the item has by then.
				Bukkit.getScheduler().scheduleSyncDelayedTask(FFAPlugin.getInstance(), new Runnable() {
					@Override
					public void run() {
						player.getInventory().removeItem(FFAPlugin.createItem(Material.FLINT_AND_STEEL, 1, item.getDurability(), "§tFlint", null));
						// Resends the inventory so the client stops showing the removed item.
						player.updateInventory();
					}
				}, 20);
				
			}
		}
	}
}

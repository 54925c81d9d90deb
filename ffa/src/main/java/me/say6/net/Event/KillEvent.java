/*
 * Handles each player death by removing the broadcast death message and the item drops. When
 * another player got the kill, the killer gets regeneration and a sound, both players receive
 * messages built from the config, and the victim's level is reset.
 */
package me.say6.net.Event;

import java.text.DecimalFormat;

import me.say6.net.FFAPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class KillEvent implements Listener{
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onKill(PlayerDeathEvent e){
		Player p = e.getEntity();
		 Player k = p.getKiller();
		 DecimalFormat df = new DecimalFormat("##.##");
		 // Health is halved into hearts and shown with at most two decimals, e.g. 15.0 becomes
		 // "7.5"; it is read before the regeneration below.
		 String killerHearts = k != null ? df.format(k.getHealth() / 2) : "";

		 e.setDeathMessage(null);
		 e.getDrops().clear();
		
   if(k != null){
		
    // 3 * 20 ticks is three seconds; amplifier 2 means level III.
    k.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 3 * 20, 2));
    k.playSound(k.getLocation(), Sound.LEVEL_UP, 2, 1);
	String killMessage = FFAPlugin.plugin.getConfig().getString("prefix").replace("&", "§").replace("*l", "▏ ") + FFAPlugin.plugin.getConfig().getString("Message.kill").replace("%player%",
			p.getName()).replace("%killer%", k.getName()).replace("%killerHearts%", killerHearts);
	
	k.sendMessage(ChatColor.translateAlternateColorCodes('&', killMessage));

	String deathMessage = FFAPlugin.plugin.getConfig().getString("prefix").replace("&", "§").replace("*l", "▏ ") + FFAPlugin.plugin.getConfig().getString("Message.death").replace("%player%",
			p.getName()).replace("%killer%", k.getName()).replace("%killerHearts%", killerHearts);
	
	p.sendMessage(ChatColor.translateAlternateColorCodes('&', deathMessage));
	
	p.setLevel(0);
	
	}
  }
}

/*
 * Registers this class and four other listeners when the plugin is enabled, stores itself in a
 * static field, and writes config.yml and spawn.yml. Static helpers let other classes reach that
 * instance, test or build items with a display name, and check whether a player holds the
 * permission of a higher kit from the config's Kits section. This class's own handler turns a
 * right-click on one of five blocks into a kit. If the player has the permission named in that
 * kit's config section, the inventory is replaced with numeric item ids read from config, and
 * health and food are restored. The helpers that read config need onEnable to have run first,
 * because they go through the static instance.
 */
package me.say6.net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.say6.net.Event.FlintandSteel;
import me.say6.net.Event.KillEvent;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts both as the plugin's main class and as the listener for block clicks, so one instance owns
 * the config that every method here reads.
 */
public class FFAPlugin extends JavaPlugin implements Listener {

    /**
     * Null until onEnable assigns it, so static helpers called before then fail with a
     * NullPointerException when they call getConfig on it.
     */
    public static FFAPlugin plugin;

    /** The names of the players in the game. */
    public static ArrayList<String> ingame = new ArrayList<String>();

    /** The enabled plugin. */
    public static FFAPlugin getInstance() {
        // Returns null if called before onEnable has run.
        return plugin;
    }

    /** True when the item is of that type and its display name is exactly that name. */
    public static boolean isNamedItem(ItemStack item, Material type, String name) {
        // The checks run in order and each one guards the next. A null item, an item with no meta,
        // or meta with no display name gives false before getDisplayName is read. The name
        // comparison is case-sensitive and includes any colour codes.
        return item != null && item.getType() == type && item.hasItemMeta() && item.getItemMeta().hasDisplayName()
                && item.getItemMeta().getDisplayName().equals(name);
    }

    /** The kits of config.yml's Kits, lowest first. */
    private static final List<String> KITS = Arrays.asList("Member", "Youtuber", "Gold", "Emerald", "Diamond");

    /**
     * True when the player holds the Permission of a kit above that one, so that join and respawn
     * give the highest kit held to a player whose group inherits the lower kits' nodes.
     */
    public static boolean holdsHigherKit(Player player, String kit) {
        // Only kits after the given one in KITS are tested. For "Gold", indexOf gives 2, so
        // subList(3, 5) checks Emerald and Diamond. For "Diamond" the sublist is empty and the
        // result is false. A name missing from KITS gives indexOf -1, so subList(0, 5) checks all
        // five kits.
        for (String higher : KITS.subList(KITS.indexOf(kit) + 1, KITS.size())) {
            // Reads Kits.<name>.Permission through the static instance and returns as soon as one
            // permission matches.
            if (player.hasPermission(plugin.getConfig().getString("Kits." + higher + ".Permission"))) {
                return true;
            }
        }
        return false;
    }

    /** That many items of that type and damage, with that display name and lore. */
    public static ItemStack createItem(Material type, int amount, int damage, String name, List<String> lore) {
        // The damage is cast to short, so values above 32767 wrap around; for example, 40000
        // becomes -25536. The amount is passed through without a check.
        ItemStack item = new ItemStack(type, amount, (short) damage);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        // Edits to the ItemMeta only take effect once it is stored back on the stack here.
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public void onEnable() {
        // Registers this object so that onClickBlock below receives interact events.
        this.getServer().getPluginManager().registerEvents(this, this);
        this.getServer().getPluginManager().registerEvents(new me.say6.net.listeners.JoinEvent(), this);
        // RespawnEvent gets the instance through its constructor; the other listeners are built
        // with no arguments.
        this.getServer().getPluginManager().registerEvents(new me.say6.net.listeners.RespawnEvent(this), this);
        this.getServer().getPluginManager().registerEvents(new KillEvent(), this);
        this.getServer().getPluginManager().registerEvents(new FlintandSteel(), this);
        // From this point on, getInstance and the static helpers that read config can be used.
        plugin = this;
        Bukkit.getConsoleSender().sendMessage("§aPlugin Enable");
        Bukkit.getConsoleSender().sendMessage("§aThis Plugin By§e Kitsmith");
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // spawn.yml, which join and respawn read, is likewise written only when none exists.
        saveResource("spawn.yml", false);
    }

    @EventHandler
    public void onClickBlock(PlayerInteractEvent event) {
        Action action = event.getAction();
        Block block = event.getClickedBlock();

        // The block type alone picks the kit: lapis gives Member, iron gives Youtuber, emerald
        // gives Emerald, diamond gives Diamond, and gold gives Gold. Each nested else repeats a
        // condition that is already true there. Any other block, or any other action, does
        // nothing. The single & evaluates both sides but gives the same result as &&.
        if (action == Action.RIGHT_CLICK_BLOCK & block != null) {
            if (block.getType() == Material.LAPIS_BLOCK) {
                // The permission comes from KitMember.permission, a different key from the
                // Kits.<name>.Permission read by holdsHigherKit. A player without it gets no
                // message, no effects and no inventory change, and the event is not cancelled.
                if (event.getPlayer().hasPermission(getConfig().getString("KitMember.permission"))) {
                    // The three effects play at the clicked block before the inventory is touched,
                    // so they fire even if a later config read fails.
                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 133);
                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 133);
                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ENDER_SIGNAL, 15);


                    // Replacing & with § lets the config write colour codes with &. A missing
                    // Messagekit key makes getString return null, and replace then throws, before
                    // the inventory is cleared.
                    event.getPlayer().sendMessage(plugin.getConfig().getString("KitMember.Messagekit").replace("&", "§"));
                    // Clearing first means nothing from an earlier kit stays behind. Slots 4 and
                    // above, and the armour slots, end up empty unless set below.
                    event.getPlayer().getInventory().clear();
                    // Slots 0 to 2 each get one item built from a numeric item id in config. A
                    // missing key reads as 0.
                    event.getPlayer().getInventory().setItem(0, new ItemStack(getConfig().getInt("KitMember.1")));
                    event.getPlayer().getInventory().setItem(1, new ItemStack(getConfig().getInt("KitMember.2")));
                    event.getPlayer().getInventory().setItem(2, new ItemStack(getConfig().getInt("KitMember.3")));
                    // Slot 3 always holds arrows, and the count comes from config instead of an
                    // item id.
                    event.getPlayer().getInventory().setItem(3, new ItemStack(Material.ARROW, getConfig().getInt("KitMember.Arrow")));

                    // Keys 4 to 7 hold the item ids for helmet, chestplate, leggings and boots, in
                    // that order.
                    event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("KitMember.4")));
                    event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("KitMember.5")));
                    event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("KitMember.6")));
                    event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("KitMember.7")));
                    // Sends the changed inventory to the client so the new kit shows at once.
                    event.getPlayer().updateInventory();
                    // Sets health and food to 20, so taking a kit also heals the player.
                    event.getPlayer().setHealth(20.0);
                    event.getPlayer().setFoodLevel(20);

                }
            }
            else
            if (action == Action.RIGHT_CLICK_BLOCK & block != null) {
                // Reached only when the clicked block is not lapis. It runs the same steps as the
                // Member kit but reads KitYoutuber keys.
                if (block.getType() == Material.IRON_BLOCK) {
                    if (event.getPlayer().hasPermission(getConfig().getString("KitYoutuber.permission"))) {
                        event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 133);
                        event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 133);
                        event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ENDER_SIGNAL, 15);

                        event.getPlayer().sendMessage(plugin.getConfig().getString("KitYoutuber.Messagekit").replace("&", "§"));
                        event.getPlayer().getInventory().clear();
                        event.getPlayer().getInventory().setItem(0, new ItemStack(getConfig().getInt("KitYoutuber.1")));
                        event.getPlayer().getInventory().setItem(1, new ItemStack(getConfig().getInt("KitYoutuber.2")));
                        event.getPlayer().getInventory().setItem(2, new ItemStack(getConfig().getInt("KitYoutuber.3")));
                        event.getPlayer().getInventory().setItem(3, new ItemStack(Material.ARROW, getConfig().getInt("KitYoutuber.Arrow")));

                        event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("KitYoutuber.4")));
                        event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("KitYoutuber.5")));
                        event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("KitYoutuber.6")));
                        event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("KitYoutuber.7")));
                        event.getPlayer().updateInventory();
                        event.getPlayer().setHealth(20.0);
                        event.getPlayer().setFoodLevel(20);

                    }
                }
                else
                if (action == Action.RIGHT_CLICK_BLOCK & block != null) {
                    // Uses plugin.getConfig(), which is the same configuration as getConfig() once
                    // onEnable has assigned plugin.
                    if (block.getType() == Material.EMERALD_BLOCK) {
                        if (event.getPlayer().hasPermission(plugin.getConfig().getString("KitEmerald.permission"))) {
                            event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 133);
                            event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 133);
                            event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ENDER_SIGNAL, 15);

                            event.getPlayer().sendMessage(plugin.getConfig().getString("KitEmerald.Messagekit").replace("&", "§"));
                            event.getPlayer().getInventory().clear();
                            event.getPlayer().getInventory().setItem(0, new ItemStack(getConfig().getInt("KitEmerald.1")));
                            event.getPlayer().getInventory().setItem(1, new ItemStack(getConfig().getInt("KitEmerald.2")));
                            event.getPlayer().getInventory().setItem(2, new ItemStack(getConfig().getInt("KitEmerald.3")));
                            event.getPlayer().getInventory().setItem(3, new ItemStack(Material.ARROW, getConfig().getInt("KitEmerald.Arrow")));

                            event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("KitEmerald.4")));
                            event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("KitEmerald.5")));
                            event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("KitEmerald.6")));
                            event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("KitEmerald.7")));
                            event.getPlayer().updateInventory();
                            event.getPlayer().setHealth(20.0);
                            event.getPlayer().setFoodLevel(20);

                        }
                    }
                    else
                    if (action == Action.RIGHT_CLICK_BLOCK & block != null) {
                        // Reached only for blocks that are none of lapis, iron or emerald. It
                        // reads KitDiamond keys with the same slot layout.
                        if (block.getType() == Material.DIAMOND_BLOCK) {
                            if (event.getPlayer().hasPermission(plugin.getConfig().getString("KitDiamond.permission"))) {
                                event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 133);
                                event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 133);
                                event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ENDER_SIGNAL, 15);

                                event.getPlayer().sendMessage(plugin.getConfig().getString("KitDiamond.Messagekit").replace("&", "§"));
                                event.getPlayer().getInventory().clear();
                                event.getPlayer().getInventory().setItem(0, new ItemStack(getConfig().getInt("KitDiamond.1")));
                                event.getPlayer().getInventory().setItem(1, new ItemStack(getConfig().getInt("KitDiamond.2")));
                                event.getPlayer().getInventory().setItem(2, new ItemStack(getConfig().getInt("KitDiamond.3")));
                                event.getPlayer().getInventory().setItem(3, new ItemStack(Material.ARROW, getConfig().getInt("KitDiamond.Arrow")));

                                event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("KitDiamond.4")));
                                event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("KitDiamond.5")));
                                event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("KitDiamond.6")));
                                event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("KitDiamond.7")));
                                event.getPlayer().updateInventory();
                                event.getPlayer().setHealth(20.0);
                                event.getPlayer().setFoodLevel(20);

                            }
                        }
                        else
                        if (action == Action.RIGHT_CLICK_BLOCK & block != null) {
                            // The last branch in the chain: a block that is not gold falls through
                            // here with no kit and no message.
                            if (block.getType() == Material.GOLD_BLOCK) {
                                if (event.getPlayer().hasPermission(plugin.getConfig().getString("KitGold.permission"))) {
                                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 133);
                                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ZOMBIE_CHEW_IRON_DOOR, 133);
                                    event.getClickedBlock().getLocation().getWorld().playEffect(block.getLocation(), Effect.ENDER_SIGNAL, 15);

                                    event.getPlayer().sendMessage(plugin.getConfig().getString("KitGold.Messagekit").replace("&", "§"));
                                    event.getPlayer().getInventory().clear();
                                    event.getPlayer().getInventory().setItem(0, new ItemStack(getConfig().getInt("KitGold.1")));
                                    event.getPlayer().getInventory().setItem(1, new ItemStack(getConfig().getInt("KitGold.2")));
                                    event.getPlayer().getInventory().setItem(2, new ItemStack(getConfig().getInt("KitGold.3")));
                                    event.getPlayer().getInventory().setItem(3, new ItemStack(Material.ARROW, getConfig().getInt("KitGold.Arrow")));

                                    event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("KitGold.4")));
                                    event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("KitGold.5")));
                                    event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("KitGold.6")));
                                    event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("KitGold.7")));
                                    event.getPlayer().updateInventory();
                                    event.getPlayer().setHealth(20.0);
                                    // After this the handler returns with the event left
                                    // uncancelled, so the block's own right-click behaviour still
                                    // applies.
                                    event.getPlayer().setFoodLevel(20);

                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

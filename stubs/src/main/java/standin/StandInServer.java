// Stand-in of the Minecraft server (not the real server): a console program that loads the plugin
// jar, enables it in a server with one world named "world", and runs the commands it reads from
// standard input, one a line (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Drives a loaded plugin from console lines: the constructor installs the one server with Bukkit
 * and enables the plugin class named under "main" in the jar's plugin.yml, and only after that
 * does main feed each input line to run. Each command either fires an event through the server's
 * plugin manager, changes a player directly, prints a player's state, or advances the scheduler a
 * number of ticks. Players are kept by name across commands, so later commands find earlier joins.
 * Bad enum names, unknown players and too few words print one line rather than ending the program,
 * and "hold" splits into at most four words so its display name keeps its spaces.
 */
public class StandInServer {
	private static final String[] ARMOUR = { "boots", "leggings", "chestplate", "helmet" };

	private final Server server = new Server("world");
	private final Map<String, Player> players = new HashMap<String, Player>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		if (args.length != 1) {
			System.out.println("usage: java -jar stand-in-server.jar PLUGIN.jar");
			System.exit(2);
		}
		URL jar = new File(args[0]).toURI().toURL();
		StandInServer console = new StandInServer(new URLClassLoader(new URL[] { jar }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.run(line);
		}
	}

	/** Reads plugin.yml through the loader, creates its main class and enables it. */
	public StandInServer(ClassLoader loader) throws Exception {
		Bukkit.setServer(server);
		String main;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			main = YamlConfiguration.loadConfiguration(in).getString("main");
		}
		((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance()).onEnable();
	}

	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("unknown player " + name);
		}
		return player;
	}

	/** Runs one console command; a wrong one is answered with one line. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+", line.trim().startsWith("hold ") ? 4 : 0);
		try {
			switch (words[0]) {
			case "" -> {
			}
			case "join" -> join(words[1], Arrays.asList(words).subList(2, words.length));
			case "respawn" -> server.getPluginManager().callEvent(new PlayerRespawnEvent(player(words[1])));
			case "kill" -> kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
			case "health" -> player(words[1]).setHealth(Double.parseDouble(words[2]));
			case "hold" -> hold(player(words[1]), named(Material.class, words[2]), words.length > 3 ? words[3] : null);
			case "click" -> click(player(words[1]), named(Action.class, words[2]), words.length > 3 ? named(Material.class, words[3]) : null);
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					server.getScheduler().tick();
				}
			}
			case "show" -> show(player(words[1]));
			default -> System.out.println("unknown command " + words[0]);
			}
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			System.out.println("missing words in: " + line);
		}
	}

	/** A new player stands at 0,64,0 in another mode than survival; one who joined before keeps his state. */
	private void join(String name, List<String> nodes) {
		Player player = players.computeIfAbsent(name, n -> new Player(n, new Location(server.getWorld("world"), 0, 64, 0, 0, 0)));
		player.setPermissions(nodes);
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	/** The death empties the victim's inventory into the drops; the handlers may change both. */
	private void kill(Player victim, Player killer) {
		PlayerInventory inventory = victim.getInventory();
		List<ItemStack> drops = Stream.concat(Arrays.stream(inventory.getContents()), Arrays.stream(inventory.getArmorContents()))
				.filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
		inventory.clear();
		inventory.setArmorContents(null);
		victim.setKiller(killer);
		String message = victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName());
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, message);
		server.getPluginManager().callEvent(death);
		System.out.println("death message: " + death.getDeathMessage());
		System.out.println("drops: " + death.getDrops());
	}

	private void hold(Player player, Material type, String displayName) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		item.setItemMeta(meta);
		player.getInventory().setItem(0, item);
	}

	private void click(Player player, Action action, Material type) {
		Block block = type == null ? null : new Block(type, player.getLocation());
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block));
		// As on a server, a survival player's flint and steel used on a block wears by one.
		ItemStack held = player.getItemInHand();
		if (action == Action.RIGHT_CLICK_BLOCK && block != null && held.getType() == Material.FLINT_AND_STEEL && player.getGameMode() == GameMode.SURVIVAL) {
			held.setDurability((short) (held.getDurability() + 1));
		}
	}

	private void show(Player player) {
		System.out.println(player.getName() + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food "
				+ player.getFoodLevel() + ", level " + player.getLevel() + ", at " + player.getLocation());
		player.getActivePotionEffects().forEach(effect -> System.out.println("  potion effect " + effect));
		ItemStack[] contents = player.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				System.out.println("  slot " + slot + ": " + contents[slot]);
			}
		}
		ItemStack[] armour = player.getInventory().getArmorContents();
		for (int i = armour.length - 1; i >= 0; i--) {
			if (armour[i] != null) {
				System.out.println("  " + ARMOUR[i] + ": " + armour[i]);
			}
		}
	}

	private static <E extends Enum<E>> E named(Class<E> kind, String name) {
		try {
			return Enum.valueOf(kind, name);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("unknown " + kind.getSimpleName().toLowerCase(Locale.ROOT) + " " + name);
		}
	}
}

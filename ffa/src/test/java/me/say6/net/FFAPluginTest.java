/*
 * Checks, through console commands and their captured output, that the plugin starts, writes
 * config.yml and keeps an edited one, and that right-clicking a kit block gives the kit only to a
 * player holding that kit's permission node. Each test begins with Console.fresh, which deletes
 * plugins/, so no file left by an earlier test is read.
 */
package me.say6.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class FFAPluginTest {

	@Test
	void startEnablesThePluginWritesConfigAndKeepsAnEditedOne() throws Exception {
		Console console = Console.fresh();
		assertTrue(console.started.contains("[console] §aPlugin Enable\n[console] §aThis Plugin By§e Kitsmith\n"), console.started);
		Path config = Path.of("plugins/FFA/config.yml");
		assertTrue(Files.readString(config).contains("KitMember:"));

		String edited = "KitMember:\n  permission: ffa.edited\n";
		// Building a second Console starts the plugin again over the edited file; the assertEquals
		// below fails if startup rewrites an existing config.yml.
		Files.writeString(config, edited);
		console = new Console();
		assertEquals(edited, Files.readString(config));
		String printed = console.run("join Steve ffa.edited", "click Steve RIGHT_CLICK_BLOCK LAPIS_BLOCK");
		// The edited node is read; the keys the file lacks come from the bundled config.yml.
		assertTrue(printed.contains("[Steve] message §aYou got the §eMember §akit"), printed);
	}

	@Test
	void kitBlocksGiveTheirKitToAHolderOfTheirNodeOnly() {
		Console console = Console.fresh();
		// Health is lowered to 5 before the click, so the later checks for 20 health and 20 food
		// show that the kit restores both.
		String printed = console.run("join Steve ffa.member", "health Steve 5", "click Steve RIGHT_CLICK_BLOCK LAPIS_BLOCK");
		assertTrue(printed.contains("[world] effect STEP_SOUND data 133"), printed);
		assertTrue(printed.contains("[world] effect ZOMBIE_CHEW_IRON_DOOR data 133"), printed);
		assertTrue(printed.contains("[world] effect ENDER_SIGNAL data 15"), printed);
		assertTrue(printed.contains("[Steve] message §aYou got the §eMember §akit"), printed);
		Player steve = console.player("Steve");
		assertKit(steve, Material.STONE_SWORD, Material.IRON_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.IRON_BOOTS);
		// Block kits are expected to put 5 arrows in slot 3.
		assertEquals(Material.ARROW, steve.getInventory().getItem(3).getType());
		assertEquals(5, steve.getInventory().getItem(3).getAmount());
		assertEquals(20.0, steve.getHealth());
		assertEquals(20, steve.getFoodLevel());

		// Each block gives its own kit, told apart by sword, helmet, chestplate and boots.
		Object[][] kits = {
				{ "IRON_BLOCK", "ffa.youtuber", Material.STONE_SWORD, Material.DIAMOND_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.IRON_BOOTS },
				{ "EMERALD_BLOCK", "ffa.emerald", Material.IRON_SWORD, Material.DIAMOND_HELMET, Material.DIAMOND_CHESTPLATE, Material.IRON_BOOTS },
				{ "DIAMOND_BLOCK", "ffa.diamond", Material.IRON_SWORD, Material.DIAMOND_HELMET, Material.IRON_CHESTPLATE, Material.DIAMOND_BOOTS },
				{ "GOLD_BLOCK", "ffa.gold", Material.IRON_SWORD, Material.DIAMOND_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.IRON_BOOTS } };
		// Bo joins again with each kit's node before clicking; assertKit checks the rod, bow and
		// iron leggings, which all four kits share.
		for (Object[] kit : kits) {
			console.run("join Bo " + kit[1], "click Bo RIGHT_CLICK_BLOCK " + kit[0]);
			assertKit(console.player("Bo"), (Material) kit[2], (Material) kit[3], (Material) kit[4], (Material) kit[5]);
		}

		// A left click, another block, a click in the air or a missing node gives nothing.
		console.run("join Al ffa.member", "hold Al STONE");
		// The inventory listing is taken before the clicks, and each click must print nothing and
		// leave it identical. The last click fails because Al holds only ffa.member, not the iron
		// block's node.
		String before = console.run("show Al");
		for (String click : new String[] { "LEFT_CLICK_BLOCK LAPIS_BLOCK", "RIGHT_CLICK_BLOCK STONE", "RIGHT_CLICK_AIR", "RIGHT_CLICK_BLOCK IRON_BLOCK" }) {
			assertEquals("", console.run("click Al " + click), click);
			assertEquals(before, console.run("show Al"), click);
		}
		// The snapshot must hold the stone, so the equality checks compare a non-empty inventory.
		assertTrue(before.contains("slot 0: STONE x1"), before);
	}

	/**
	 * getArmorContents is ordered boots, leggings, chestplate, helmet, so indexes 0 to 3 map to
	 * those pieces.
	 */
	private static void assertKit(Player player, Material sword, Material helmet, Material chestplate, Material boots) {
		ItemStack[] contents = player.getInventory().getContents();
		ItemStack[] armour = player.getInventory().getArmorContents();
		assertEquals(sword, contents[0].getType());
		assertEquals(Material.FISHING_ROD, contents[1].getType());
		assertEquals(Material.BOW, contents[2].getType());
		assertEquals(boots, armour[0].getType());
		assertEquals(Material.IRON_LEGGINGS, armour[1].getType());
		assertEquals(chestplate, armour[2].getType());
		assertEquals(helmet, armour[3].getType());
	}
}

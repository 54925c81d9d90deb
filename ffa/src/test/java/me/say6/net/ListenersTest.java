/*
 * Drives the plugin's join, respawn, death and click listeners through a scripted Console, then
 * checks what they print and what they leave on players. Each test starts from Console.fresh().
 * run feeds one or more commands and returns the text printed while they ran, so one assertion
 * covers every listener call those commands caused. Players join with the permission nodes they
 * hold, and tick advances time, so the delayed kit, the potion expiry and the flint removal are
 * checked just before and just after they fall due.
 */
package me.say6.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The listeners that FFAPlugin registers. */
class ListenersTest {
	/**
	 * The spawn as Location.toString prints it, shared by the show and teleport assertions.
	 */
	private static final String SPAWN = "at world 10.5,70.0,-3.5 yaw 90.0 pitch 0.0";
	/**
	 * The Member kit as show prints it: hotbar slots first, then armour from helmet down; the
	 * respawn test matches the tail of show against it.
	 */
	private static final String MEMBER_KIT = """
			  slot 0: STONE_SWORD x1 damage 0 unbreakable
			  slot 1: FISHING_ROD x1 damage 0 unbreakable
			  slot 2: BOW x1 damage 0 unbreakable
			  slot 7: ARROW x5 damage 0
			  slot 8: FLINT_AND_STEEL x1 damage 64 name "§tFlint and Steel"
			  helmet: IRON_HELMET x1 damage 0 unbreakable
			  chestplate: CHAINMAIL_CHESTPLATE x1 damage 0 unbreakable
			  leggings: IRON_LEGGINGS x1 damage 0 unbreakable
			  boots: IRON_BOOTS x1 damage 0 unbreakable
			""";

	@Test
	void joinGivesTheKitAndTeleportsToTheSpawnReadAtEachJoin() throws Exception {
		Console console = Console.fresh();
		String printed = console.run("join Alex ffa.member");
		assertEquals("[Alex] sound FIREWORK_TWINKLE volume 1.0 pitch 1.0\n[Alex] sound FIREWORK_TWINKLE2 volume 1.0 pitch 1.0\n"
				+ "[Alex] teleported to world 10.5,70.0,-3.5 yaw 90.0 pitch 0.0\n", printed);
		assertEquals("Alex: SURVIVAL, health 20.0, food 20, level 0, " + SPAWN + "\n" + MEMBER_KIT, console.run("show Alex"));

		// Bo holds only ffa.youtuber, and his kit shows an enchanted sword where Member has a
		// plain unbreakable one.
		assertTrue(console.run("join Bo ffa.youtuber", "show Bo").contains("slot 0: STONE_SWORD x1 damage 0 enchantments {DURABILITY=3}\n"));

		// A relative path, so the spawn file is read under the working directory; editing it
		// between joins shows that the listener reads it afresh each time.
		Path spawn = Path.of("plugins/FFA/spawn.yml");
		Files.writeString(spawn, Files.readString(spawn).replace("X: 10.5", "X: -20.0"));
		// A second join: no sounds, and the edited spawn without a restart.
		assertEquals("[Alex] teleported to world -20.0,70.0,-3.5 yaw 90.0 pitch 0.0\n", console.run("join Alex ffa.member"));
	}

	@Test
	void theHighestKitHeldWinsAndNoNodeKeepsTheInventory() {
		Console console = Console.fresh();
		// Di holds both the diamond and the member node, and the iron sword and diamond boots show
		// that the Diamond kit wins.
		String shown = console.run("join Di ffa.diamond ffa.member", "show Di");
		assertTrue(shown.contains("slot 0: IRON_SWORD x1 damage 0 enchantments {DURABILITY=3}\n") && shown.endsWith("boots: DIAMOND_BOOTS x1 damage 0\n"), shown);

		console.run("join Cy", "hold Cy STONE");
		// Cy holds no node, so the stone he held before this join stays in slot 0 and only the
		// teleport is printed.
		String printed = console.run("join Cy", "show Cy");
		assertEquals("[Cy] teleported to world 10.5,70.0,-3.5 yaw 90.0 pitch 0.0\n"
				+ "Cy: SURVIVAL, health 20.0, food 20, level 0, " + SPAWN + "\n  slot 0: STONE x1 damage 0\n", printed);
	}

	@Test
	void respawnPlaysTheSoundsAtOnceAndGivesTheKitAfterTenTicks() {
		Console console = Console.fresh();
		console.run("join Alex ffa.member", "hold Alex STONE");
		// Nine ticks after the respawn only the sounds have played; the stone still in slot 0
		// shows that the kit has not been given yet.
		assertEquals("[Alex] sound FIREWORK_TWINKLE volume 1.0 pitch 1.0\n[Alex] sound FIREWORK_TWINKLE2 volume 1.0 pitch 1.0\n",
				console.run("respawn Alex", "tick 9"));
		assertTrue(console.run("show Alex").contains("slot 0: STONE x1 damage 0\n"));
		// The tenth tick brings both the teleport and the kit.
		assertEquals("[Alex] teleported to world 10.5,70.0,-3.5 yaw 90.0 pitch 0.0\n", console.run("tick"));
		assertTrue(console.run("show Alex").endsWith(MEMBER_KIT));

		// A Gold player whose group inherits the Member node gets the Gold kit.
		String shown = console.run("join Go ffa.member ffa.gold", "respawn Go", "tick 10", "show Go");
		assertTrue(shown.contains("slot 0: IRON_SWORD x1 damage 0\n") && shown.endsWith("helmet: DIAMOND_HELMET x1 damage 0\n"
				+ "  chestplate: CHAINMAIL_CHESTPLATE x1 damage 0\n  leggings: IRON_LEGGINGS x1 damage 0\n  boots: IRON_BOOTS x1 damage 0\n"), shown);
	}

	@Test
	void aKillRewardsTheKillerAndTellsTheVictim() {
		Console console = Console.fresh();
		// Health 13 is 6.5 hearts, the figure both kill messages print.
		console.run("join Alex ffa.member", "join Bo ffa.youtuber", "health Alex 13");
		console.player("Bo").setLevel(5);
		String printed = console.run("kill Bo Alex");
		assertEquals("""
				[Alex] potion effect REGENERATION amplifier 2 for 60 ticks
				[Alex] sound LEVEL_UP volume 2.0 pitch 1.0
				[Alex] message §8[§6FFA§8] ▏ §aYou killed §eBo §awith §c6.5 §ahearts left
				[Bo] message §8[§6FFA§8] ▏ §cYou were killed by §eAlex §cwho had §e6.5 §chearts left
				death message: null
				drops: []
				""", printed);
		// The kill reset the victim's level from 5 to 0.
		assertEquals(0, console.player("Bo").getLevel());
		// The effect lasts 60 ticks: after 59 it is still active, and at 60 it ends, since Player
		// drops an effect once its end tick is reached.
		assertTrue(console.run("tick 59", "show Alex").contains("potion effect REGENERATION"));
		assertFalse(console.run("tick", "show Alex").contains("potion effect"));
	}

	@Test
	void aDeathWithoutAKillerOnlyClearsTheMessageAndTheDrops() {
		Console console = Console.fresh();
		console.run("join Bo ffa.youtuber");
		console.player("Bo").setLevel(5);
		assertEquals("death message: null\ndrops: []\n", console.run("kill Bo"));
		// With no killer the level stays at 5, unlike a kill.
		assertEquals(5, console.player("Bo").getLevel());
	}

	@Test
	void aRightClickWithTheFlintTakesItAwayTwentyTicksLater() {
		Console console = Console.fresh();
		// The held flint carries the kit's display name but is its own stack in slot 0.
		console.run("join Alex ffa.member", "hold Alex FLINT_AND_STEEL §tFlint");
		// The break sound plays at once, but the flint is only taken twenty ticks later, so tick
		// 19 still shows it.
		assertEquals("[Alex] sound ITEM_BREAK volume 1.0 pitch 1.0\n", console.run("click Alex RIGHT_CLICK_BLOCK STONE", "tick 19"));
		// The click wore the flint; the worn one is still taken.
		assertTrue(console.run("show Alex").contains("slot 0: FLINT_AND_STEEL x1 damage 1 name \"§tFlint\"\n"));
		console.run("tick");
		String shown = console.run("show Alex");
		assertFalse(shown.contains("slot 0:"), shown);
		// Only the worn stack in slot 0 is taken; the kit flint in slot 8 keeps its damage 64.
		assertTrue(shown.contains("slot 8: FLINT_AND_STEEL x1 damage 64"), shown);

		// A left click, or another item of that name in the hand, changes nothing.
		for (String[] tryIt : new String[][] { { "FLINT_AND_STEEL", "LEFT_CLICK_BLOCK" }, { "STONE", "RIGHT_CLICK_BLOCK" } }) {
			console.run("hold Alex " + tryIt[0] + " §tFlint");
			assertEquals("", console.run("click Alex " + tryIt[1] + " STONE", "tick 20"));
			assertTrue(console.run("show Alex").contains("slot 0: " + tryIt[0] + " x1 damage 0 name \"§tFlint\"\n"));
		}
	}
}

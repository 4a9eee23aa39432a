/*
 * Checks that startup creates config.yml and signs.txt and later loads them, and that an outdated
 * config turns the whole plugin off. It also checks that add, remove, placing, clicking and
 * breaking answer as expected, by comparing the run helper's output and the files under DATA. Here
 * the console may add entries, and an ActionSign shares the click cooldown.
 */
package de.cyrovan.tutorialsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Part 002's jobs on the stand-in server. */
class TutorialSignsTest extends ServerTest {
	private static final String WAIT = "[steve] §6Please wait until next use!\n";

	@Test
	void startWritesTheFilesThenLoadsThem() throws IOException {
		String log = start();
		assertTrue(log.contains("Created default configuration!") && log.contains("Created default signs.txt!"), log);
		assertTrue(log.contains("Plugin enabled! (v1.0 by TutorialSigns developers)"), log);
		stop();
		// The second start finds the files and only loads them, counting the one example entry.
		assertTrue(start().contains("Loaded signs.txt: 1 entry(s)."));
	}

	@Test
	void outdatedConfigDisablesThePluginAndItsCommandAndListener() throws IOException {
		// 0.3 counts as outdated and the plugin disables itself, so the command is unknown and
		// sign events give no output.
		config("version: 0.3\n");
		String log = start();
		assertTrue(log.contains("<!!>Your config.yml is outdated!    <!!>") && log.contains("Plugin disabled! Goodbye!"), log);
		assertEquals("Unknown command: tutsigns\n", run("tutsigns add tip Hi"));
		assertEquals("", run("place steve s [TutorialSign] example", "click steve s"));
	}

	@Test
	void addFromTheConsoleAndAPlayerRefusesAKnownIdAndAPlayerWithoutPermission() throws IOException {
		start();
		// From the console the add succeeds, and the reply has no player prefix.
		assertEquals("§6Added text-id to signs.txt! Text-Id: §etip§6, content: §e§aSee the map\n", run("tutsigns add tip &aSee the map"));
		run("op steve");
		// An id already in signs.txt is refused.
		assertEquals("[steve] §6The given entry does already exist!\n", run("as steve tutsigns add tip again"));
		assertEquals("[alex] §cYou don't have permission!\n", run("as alex tutsigns add rules x"));
		assertTrue(run("as steve tutsigns add rules Be kind").startsWith("[steve] §6Added text-id"));
		assertEquals(List.of("example: §eThanks for using TutorialSigns!", "tip: &aSee the map", "rules: Be kind"),
				Files.readAllLines(DATA.resolve("signs.txt")).subList(2, 5));
		run("place steve s [TutorialSign] example");
		assertEquals("[steve] §6§eThanks for using TutorialSigns!\n", run("click steve s"));
	}

	@Test
	void removeByAPlayerDropsTheEntry() throws IOException {
		start();
		run("op steve", "tutsigns add tip Hi");
		assertEquals("[steve] §aRemoved text-id §b'tip'§a.\n", run("as steve tutsigns remove tip"));
		// After tip is removed, the file is back to its two # lines and the example.
		assertEquals(3, Files.readAllLines(DATA.resolve("signs.txt")).size());
	}

	@Test
	void clickShowsTheContentWithColourCodesThenWaitsUnlessTheCooldownIsOff() throws IOException {
		start();
		// The console's &a content reaches the player as §a after the §6 prefix.
		run("tutsigns add tip &aSee the map", "place steve s [TutorialSign] tip");
		assertEquals("[steve] §6§aSee the map\n", run("click steve s"));
		assertEquals(WAIT, run("click steve s"));
		stop();
		// -1 turns the cooldown off, so every click shows the text.
		config("cooldown: -1\n");
		start();
		run("place steve s [TutorialSign] tip");
		assertEquals("[steve] §6§aSee the map\n[steve] §6§aSee the map\n", run("click steve s", "click steve s"));
	}

	@Test
	void actionSignSharesTheTutorialSignsWaitAndTellsItsBreak() throws IOException {
		start();
		// Placing and clicking an ActionSign both print nothing.
		assertEquals("", run("place steve a [ActionSign] x", "click steve a"));
		run("place steve s [TutorialSign] example", "click steve s");
		// The wait is per player, not per sign: a use of the tutorial sign blocks the ActionSign.
		assertEquals(WAIT, run("click steve a"));
		assertEquals("[steve] §6Destroyed ActionSign!\n", run("break steve a"));
	}

	@Test
	void placeAndBreakATutorialSignTellTheContentAndTheBreak() throws IOException {
		start();
		assertEquals("[steve] §aCreated new tutorial sign! Content: §6§eThanks for using TutorialSigns!\n",
				run("place steve s [TutorialSign] example"));
		assertEquals("[steve] §aDestroyed TutorialSign!\n", run("break steve s"));
	}
}

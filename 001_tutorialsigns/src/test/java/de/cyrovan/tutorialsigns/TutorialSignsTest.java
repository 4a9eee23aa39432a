/*
 * Drives the plugin through the inherited start, stop, config and run helpers and checks the
 * returned log or chat text and the files under DATA. It covers the startup files, the replacing
 * of an old config.yml, tutsigns add, and the placing, clicking and breaking of signs. Stopping
 * and starting again shows what the plugin reads back. The cooldown helper lets a test backdate or
 * clear a player's last use instead of waiting.
 */
package de.cyrovan.tutorialsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Part 001's jobs on the stand-in server. */
class TutorialSignsTest extends ServerTest {
	/**
	 * The stored example line holds only the §e text, so the leading §6 is added when the entry is
	 * shown.
	 */
	private static final String SHOWN = "[steve] §6§eThanks for using TutorialSigns!\n";
	private static final String WAIT = "[steve] §6Please wait until next use!\n";

	@Test
	void startWritesConfigAndSignsFileThenCountsEntries() throws IOException {
		String log = start();
		assertTrue(log.contains("Created default configuration!"), log);
		assertTrue(log.contains("Plugin enabled! (v1.0 by [TutorialSigns developers])"), log);
		// Two # lines head the file, which is why later checks read entries from index 2.
		assertEquals(List.of("#This is the new file, for adding text-id's!", "#The format is ->  text-id: content",
				"example: §eThanks for using TutorialSigns!"), Files.readAllLines(DATA.resolve("signs.txt")));
		stop();
		// On the second start the count of 1 leaves out the # lines.
		log = start();
		assertTrue(log.contains("Loaded configuration!") && log.contains("Loaded signs.txt: 1 entry(s)."), log);
	}

	@Test
	void outdatedConfigIsReplacedWithAutoGenerateAndOnlyWarnedAboutWithout() throws IOException {
		// 0.1 is older than the 0.2 written to a fresh file. With auto_generate the file is
		// rewritten; without it the text stays unchanged and only a warning is logged.
		config("version: 0.1\nauto_generate: true\n");
		assertTrue(start().contains("[WARNING] [TutorialSigns] The config.yml was outdated, automaticly created a new one!"));
		assertTrue(Files.readString(DATA.resolve("config.yml")).startsWith("version: 0.2\n"));
		stop();
		config("version: 0.1\nauto_generate: false\n");
		assertTrue(start().contains("[WARNING] [TutorialSigns] <!!> Your config.yml is outdated! Delete it and reload your server!"));
		assertEquals("version: 0.1\nauto_generate: false\n", Files.readString(DATA.resolve("config.yml")));
	}

	@Test
	void addByAPlayerWithPermissionAppendsTheEntryAndKeepsTheExample() throws IOException {
		start();
		run("op steve");
		// The &a turns into §a only in the reply, while signs.txt keeps the & form, as the next
		// check shows.
		assertEquals("[steve] §6Added text-id to signs.txt! Text-Id: §etip§6, content: §e§aSee the map\n",
				run("as steve tutsigns add tip &aSee the map"));
		run("as steve tutsigns add rules Add the rules");
		assertEquals(List.of("example: §eThanks for using TutorialSigns!", "tip: &aSee the map", "rules: Add the rules"),
				Files.readAllLines(DATA.resolve("signs.txt")).subList(2, 5));
		run("place steve s [TutorialSign] example");
		assertEquals(SHOWN, run("click steve s"));
	}

	@Test
	void addIsRefusedWithoutPermissionAndFromTheConsoleAndGivesTheUsageForOneWord() throws IOException {
		start();
		assertEquals("[alex] §cYou don't have permission!\n", run("as alex tutsigns add tip x"));
		assertEquals("Console coming soon!\n", run("tutsigns add tip x"));
		run("op steve");
		// A lone add gives the usage, and the file stays at three lines.
		assertEquals("[steve] /tutsigns add <text-id> <content...>\n", run("as steve tutsigns add"));
		assertEquals(3, Files.readAllLines(DATA.resolve("signs.txt")).size());
	}

	@Test
	void clickShowsTheContentThenTheWaitAndTheNotFoundTextForAnUnknownId() throws IOException {
		start();
		// The second tag is lower case, so the tag is matched without regard to case.
		run("place steve s [TutorialSign] example", "place steve u [tutorialsign] nope");
		assertEquals(SHOWN, run("click steve s"));
		assertEquals(WAIT, run("click steve s"));
		cooldown().clear();
		assertEquals("[steve] §6§6The given entry can't be found!\n", run("click steve u"));
	}

	@Test
	void cooldownBlocksUntilItsEndAndMinusOneTurnsItOff() throws IOException {
		start();
		run("place steve s [TutorialSign] example");
		// These times imply a 5-second cooldown: a use 4000 ms ago still waits, and one 5001 ms
		// ago shows the text.
		cooldown().put("steve", System.currentTimeMillis() - 4000);
		assertEquals(WAIT, run("click steve s"));
		cooldown().put("steve", System.currentTimeMillis() - 5001);
		assertEquals(SHOWN, run("click steve s"));
		stop();
		// With cooldown -1, two clicks in a row both show the text.
		config("cooldown: -1\n");
		start();
		run("place steve s [TutorialSign] example");
		assertEquals(SHOWN + SHOWN, run("click steve s", "click steve s"));
	}

	@Test
	void placeTellsTheContent() throws IOException {
		start();
		assertEquals("[steve] §aCreated new tutorial sign! Content: §6§eThanks for using TutorialSigns!\n",
				run("place steve s [TutorialSign] example"));
	}

	@Test
	void breakTellsTheSignIsDestroyed() throws IOException {
		start();
		run("place steve s [TutorialSign] example", "place steve p Shop example");
		// Only the [TutorialSign] sign reports its break; the Shop sign adds no line.
		assertEquals("[steve] §aDestroyed TutorialSign!\n", run("break steve s", "break steve p"));
	}

	@Test
	void stopSaysGoodbye() throws IOException {
		start();
		assertEquals("[INFO] [TutorialSigns] Plugin disabled! Goodbye!\n", stop());
	}

	/**
	 * Casts to TutorialSigns to reach its cooldown map, which maps player names to the millisecond
	 * time of their last use.
	 */
	private HashMap<String, Long> cooldown() {
		return ((TutorialSigns) plugin).cooldown;
	}
}

/*
 * Checks startup and the shutdown on an outdated config, and the adding and removing of entries.
 * It covers clicks on tutorial, unknown and plain signs, and whether a click leaves files open. It
 * also covers how add rewrites a signs.txt with Windows line ends, and the exact end of the
 * cooldown.
 */
package de.cyrovan.tutorialsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Part 004's jobs on the stand-in server. */
class TutorialSignsTest extends ServerTest {
	private static final String SHOWN = "[steve] §6§eThanks for using TutorialSigns!\n";
	private static final String WAIT = "[steve] §6Please wait until next use!\n";

	@Test
	void startEnablesThePluginAndAnOutdatedConfigDisablesIt() throws IOException {
		String log = start();
		assertTrue(log.contains("Created default signs.txt!") && log.contains("Plugin enabled! (v1.0 by TutorialSigns developers)"), log);
		stop();
		config("version: 0.3\n");
		assertTrue(start().contains("Plugin disabled! Goodbye!"));
		// Disabled at start, the plugin leaves tutsigns unregistered.
		assertEquals("Unknown command: tutsigns\n", run("tutsigns add tip Hi"));
		assertEquals("", run("place steve s [TutorialSign] example", "click steve s"));
	}

	@Test
	void addAndRemove() throws IOException {
		start();
		assertEquals("§6Added text-id to signs.txt! Text-Id: §etip§6, content: §e§aSee the map\n", run("tutsigns add tip &aSee the map"));
		run("op steve");
		assertEquals("[steve] §6The given entry does already exist!\n", run("as steve tutsigns add tip again"));
		assertEquals("[alex] §cYou don't have permission!\n", run("as alex tutsigns remove tip"));
		run("as steve tutsigns add rules Be kind", "as steve tutsigns add map North");
		// Removing a middle entry leaves the others in their order, with map moving up behind tip.
		assertEquals("[steve] §aRemoved text-id §b'rules'§a.\n", run("as steve tutsigns remove rules"));
		assertEquals(List.of("example: §eThanks for using TutorialSigns!", "tip: &aSee the map", "map: North"),
				Files.readAllLines(DATA.resolve("signs.txt")).subList(2, 5));
		run("place steve s [TutorialSign] example");
		assertEquals(SHOWN, run("click steve s"));
	}

	@Test
	void clickShowsTheContentOrNotFoundAndWaitsOnAnySign() throws IOException {
		start();
		run("place steve s [TutorialSign] example", "place steve u [TutorialSign] nope", "place steve p Shop example");
		// A sign without the tag gets no answer.
		assertEquals("", run("click steve p"));
		assertEquals("[steve] §cThis text-id can't be found!\n", run("click steve u"));
		// Counting open descriptors before and after a shown entry checks that reading signs.txt
		// leaves no file open.
		long open = openFiles();
		assertEquals(SHOWN, run("click steve s"));
		assertEquals(open, openFiles());
		// After that use, both the tutorial sign and the Shop sign answer with the wait, so while
		// the cooldown runs any sign gets it.
		assertEquals(WAIT + WAIT, run("click steve s", "click steve p"));
	}

	@Test
	void addRewritesAFileWithWindowsLineEndsWithoutLeavingOldBytes() throws IOException {
		Files.createDirectories(DATA);
		// Eight lines end in \r\n and six of them are entries, so this file is longer than the
		// rewritten one.
		Files.writeString(DATA.resolve("signs.txt"), "#c\r\n#f\r\nk1: v1\r\nk2: v2\r\nk3: v3\r\nk4: v4\r\nk5: v5\r\nk6: v6\r\n");
		start();
		run("tutsigns add new z");
		// The rewrite uses \n only and puts the new entry last with no final line end. The exact
		// match shows that no old bytes remain past the shorter text.
		assertEquals("#c\n#f\nk1: v1\nk2: v2\nk3: v3\nk4: v4\nk5: v5\nk6: v6\nnew: z", Files.readString(DATA.resolve("signs.txt")));
	}

	@Test
	void aMissDoesNotStartTheCooldown() throws IOException {
		start();
		// Clicking the unknown id first must not block the click that follows.
		run("place steve u [TutorialSign] nope", "place steve s [TutorialSign] example", "click steve u");
		assertEquals(SHOWN, run("click steve s"));
	}

	@Test
	void cooldownAnswersFromItsEnd() throws IOException {
		start();
		run("place steve s [TutorialSign] example");
		cooldown().put("steve", System.currentTimeMillis() - 4000);
		assertEquals(WAIT, run("click steve s"));
		// A use exactly 5000 ms ago already shows the text, so the wait holds only while less than
		// the cooldown has passed.
		cooldown().put("steve", System.currentTimeMillis() - 5000);
		assertEquals(SHOWN, run("click steve s"));
	}

	@Test
	void placeAndBreakATutorialSignTellTheContentAndTheBreak() throws IOException {
		start();
		assertEquals("[steve] §aCreated new tutorial sign! Content: §6§eThanks for using TutorialSigns!\n",
				run("place steve s [TutorialSign] example"));
		assertEquals("[steve] §aDestroyed TutorialSign!\n", run("break steve s"));
	}

	/**
	 * Counts the entries of /proc/self/fd, the descriptors this process holds open; that path
	 * exists on Linux.
	 */
	private long openFiles() throws IOException {
		try (Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
			return descriptors.count();
		}
	}

	private HashMap<String, Long> cooldown() {
		return ((TutorialSigns) plugin).cooldown;
	}
}

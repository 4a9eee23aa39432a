/*
 * Checks a setup where the sign texts sit in config.yml, no tutsigns command exists and only the
 * sign listener runs. Clicks show the config value, and the wait message counts the seconds left.
 */
package de.cyrovan.tutorialsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Part 003's jobs on the stand-in server. */
class TutorialSignsTest extends ServerTest {
	private static final String SHOWN = "[steve] §eThanks for using TutorialSigns!\n";

	@Test
	void startWritesTheConfigAndRegistersTheListenerButNoCommand() throws IOException {
		assertTrue(start().contains("Created default configuration!"));
		assertTrue(Files.readString(DATA.resolve("config.yml")).contains("example:"));
		assertEquals("Unknown command: tutsigns\n", run("tutsigns add tip Hi"));
		stop();
		assertTrue(start().contains("Loaded configuration!"));
	}

	@Test
	void clickShowsTheConfigValueThenTheSecondsLeft() throws IOException {
		start();
		run("place steve s [tutorialsign] example", "place steve u [TutorialSign] nokey");
		assertEquals(SHOWN, run("click steve s"));
		// These times imply a 5-second cooldown. A use 1500 ms ago leaves 3500 ms, and the message
		// shows 3, dropping the part second.
		cooldown().put("steve", System.currentTimeMillis() - 1500);
		assertEquals("[steve] §cPlease wait 3 secounds until next using!\n", run("click steve s"));
		cooldown().put("steve", System.currentTimeMillis() - 5001);
		assertEquals(SHOWN, run("click steve s"));
		cooldown().clear();
		// The cleared map lets the miss reach the lookup, which answers with the red not-found
		// text.
		assertEquals("[steve] §cThis text-id can't be found!\n", run("click steve u"));
	}

	@Test
	void cooldownOfMinusOneNeitherWaitsNorRecords() throws IOException {
		config("cooldown: -1\n");
		start();
		run("place steve s [TutorialSign] example");
		assertEquals(SHOWN + SHOWN, run("click steve s", "click steve s"));
		// With -1 nothing is recorded, so the map stays empty after two clicks.
		assertTrue(cooldown().isEmpty());
	}

	@Test
	void placeTellsTheConfigValue() throws IOException {
		// The Shop sign's placing adds no line to the output.
		start();
		assertEquals("[steve] §aCreated new tutorial sign! Content: §eThanks for using TutorialSigns!\n",
				run("place steve s [TutorialSign] example", "place steve p Shop example"));
	}

	private HashMap<String, Long> cooldown() {
		return ((TutorialSigns) plugin).cooldown;
	}
}

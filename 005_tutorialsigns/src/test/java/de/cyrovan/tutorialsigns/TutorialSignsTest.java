/*
 * Checks the version whose messages come from locale.yml. Startup writes that file and loads it,
 * an outdated config disables the plugin, and add accepts the console, players and other senders.
 * Remove drops a single entry, and the click, place and break answers follow the locale text,
 * including text the user has edited.
 */
package de.cyrovan.tutorialsigns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Part 005's jobs on the stand-in server. */
class TutorialSignsTest extends ServerTest {
	private static final String SHOWN = "[steve] §6§eThanks for using TutorialSigns!\n";

	@Test
	void startWritesTheFilesThenLoadsThem() throws IOException {
		String log = start();
		assertTrue(log.contains("Created default signs.txt!") && log.contains("Loaded locale.yml! Language: English by SampleAuthor"), log);
		// The locale file keeps & codes, and the replies turn them into §.
		assertTrue(Files.readString(DATA.resolve("locale.yml")).contains("destroyed: '&4Destroyed TutorialSign!'"));
		stop();
		assertTrue(start().contains("Loaded signs.txt: 1 entry(s)."));
	}

	@Test
	void outdatedConfigDisablesThePlugin() throws IOException {
		config("version: 0.3\n");
		assertTrue(start().contains("Plugin disabled! Goodbye!"));
		assertEquals("Unknown command: tutsigns\n", run("tutsigns add tip Hi"));
		assertEquals("", run("place steve s [TutorialSign] example", "click steve s"));
	}

	@Test
	void addFromTheConsoleAndAPlayerRefusesAKnownIdNoPermissionAndOneWord() throws IOException {
		start();
		assertEquals("§6Added text-id to signs.txt! Text-Id: §etip§6, content: §e§aSee the map\n", run("tutsigns add tip &aSee the map"));
		run("op steve");
		assertEquals("[steve] §6The given entry does already exist!\n", run("as steve tutsigns add tip again"));
		assertEquals("[alex] §cYou don't have permission!\n", run("as alex tutsigns add rules x"));
		// The usage line now names remove as well.
		assertEquals("[steve] /tutsigns add <text-id> <content...> | remove <text-id>\n", run("as steve tutsigns add"));
		assertTrue(run("as steve tutsigns add rules Be kind").startsWith("[steve] §6Added text-id"));
		assertEquals(List.of("example: §eThanks for using TutorialSigns!", "tip: &aSee the map", "rules: Be kind"),
				Files.readAllLines(DATA.resolve("signs.txt")).subList(2, 5));
		run("place steve s [TutorialSign] example");
		assertEquals(SHOWN, run("click steve s"));
		// A sender that is neither the console nor a player, built from a lambda, calls the
		// executor directly. The add still succeeds, and the empty run then returns what was
		// printed.
		CommandSender commandBlock = message -> System.out.println("[block] " + message);
		plugin.getCommand("tutsigns").getExecutor().onCommand(commandBlock, plugin.getCommand("tutsigns"), "tutsigns", new String[] {"add", "gate", "Open"});
		assertEquals("[block] §6Added text-id to signs.txt! Text-Id: §egate§6, content: §eOpen\n", run());
	}

	@Test
	void removeByAPlayerDropsTheEntryWithoutTheUsage() throws IOException {
		start();
		run("op steve", "tutsigns add tip Hi", "tutsigns add map North");
		assertEquals("[steve] §aRemoved text-id §b'tip'§a.\n", run("as steve tutsigns remove tip"));
		// Removing tip leaves map right after the example.
		assertEquals(List.of("example: §eThanks for using TutorialSigns!", "map: North"),
				Files.readAllLines(DATA.resolve("signs.txt")).subList(2, 4));
	}

	@Test
	void clickShowsTheContentOrNotFoundThenTheLocaleWait() throws IOException {
		start();
		run("tutsigns add tip &aSee the map", "place steve s [TutorialSign] tip", "place steve u [TutorialSign] nope");
		// The miss answers first and does not start the wait, so the next click still shows the
		// entry.
		assertEquals("[steve] §6This text-id can't be found!\n", run("click steve u"));
		assertEquals("[steve] §6§aSee the map\n", run("click steve s"));
		// The second click comes right after a found entry, so the locale's wait text answers.
		assertEquals("[steve] §6Please wait until next use!\n", run("click steve s"));
	}

	@Test
	void placeFillsInTheCreatedMessage() throws IOException {
		start();
		// The locale's created text puts the §6 colour right after the colon, before the space and
		// the content.
		assertEquals("[steve] §aCreated new TutorialSign! Content:§6 §eThanks for using TutorialSigns!\n",
				run("place steve s [TutorialSign] example"));
	}

	@Test
	void breakTellsTheLocaleMessageAsTheUserChangedIt() throws IOException {
		start();
		stop();
		// The edit is made while the plugin is stopped, so the next start reads it.
		Files.writeString(DATA.resolve("locale.yml"), Files.readString(DATA.resolve("locale.yml")).replace("&4Destroyed TutorialSign!", "&cSign gone"));
		start();
		run("place steve s [TutorialSign] example");
		assertEquals("[steve] §cSign gone\n", run("break steve s"));
		// The user's value survives the restart rather than being reset to the default.
		assertTrue(Files.readString(DATA.resolve("locale.yml")).contains("destroyed: '&cSign gone'"));
	}
}

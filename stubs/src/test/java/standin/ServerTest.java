package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the parts' tests: drives the part on the stand-in server in the test's working
 * directory, whose plugins/TutorialSigns each test starts empty, and hands back what was printed.
 */
public abstract class ServerTest {
	protected static final Path DATA = Path.of("plugins/TutorialSigns");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private StandInServer server;
	protected JavaPlugin plugin;

	@BeforeEach
	void emptyServerFolder() throws IOException {
		if (Files.exists(DATA)) {
			try (Stream<Path> files = Files.walk(DATA)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/** Loads and enables the part; returns what it printed. */
	protected String start() throws IOException {
		server = new StandInServer();
		plugin = server.loadPlugins().get(0);
		return printed();
	}

	/** Runs console lines; returns what they printed. */
	protected String run(String... lines) {
		for (String line : lines) {
			server.dispatch(line);
		}
		return printed();
	}

	protected String stop() {
		server.disablePlugins();
		return printed();
	}

	private String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	/** Writes the server folder's config.yml before the part starts. */
	protected void config(String yaml) throws IOException {
		Files.createDirectories(DATA);
		Files.writeString(DATA.resolve("config.yml"), yaml);
	}
}

// Stand-in for the Minecraft server that hosts the plug-ins; no game runs. Run it in a server
// folder: it loads every plugin.yml on its own classpath and every plugins/*.jar, enables them,
// then takes console lines until "stop" or the end of input, and disables them.
//
//   op <player>                                      that player has every permission
//   [/]<command> [args...]                           the console runs the command
//   as <player> <command> [args...]                  that player runs it
//   place <player> <sign> <line0> [<line1> ...]      a SignChangeEvent, then the sign stands
//   click <player> <sign>                            a right-click on the sign
//   break <player> <sign>                            a BlockBreakEvent, then the sign is gone
//
// A message to a player prints as "[<player>] <message>", one to the console as it is.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as server and plug-in manager at once, turning console lines into commands and events for
 * the loaded plug-ins.
 */
public class StandInServer implements Server, PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Set<JavaPlugin> enabled = new HashSet<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, SignBlock> signs = new HashMap<String, SignBlock>();
	private final CommandSender console = message -> System.out.println(message);

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer();
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.dispatch(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.disablePlugins();
	}

	/** Loads and enables the plug-ins; returns them in the order they were loaded. */
	public List<JavaPlugin> loadPlugins() throws IOException {
		ClassLoader own = getClass().getClassLoader();
		for (URL yml : Collections.list(own.getResources("plugin.yml"))) {
			load(yml, own);
		}
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, own);
			load(loader.findResource("plugin.yml"), loader);
		}
		for (JavaPlugin plugin : plugins) {
			enabled.add(plugin);
			plugin.onEnable();
		}
		return plugins;
	}

	private void load(URL yml, ClassLoader loader) throws IOException {
		try (InputStream in = yml.openStream()) {
			PluginDescriptionFile description = new PluginDescriptionFile(in);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, yml);
			plugins.add(plugin);
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load the plug-in of " + yml, e);
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			disablePlugin(plugin);
		}
	}

	/** Runs one console line. */
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		int needed = switch (words[0]) {
			case "op" -> 2;
			case "as", "click", "break" -> 3;
			case "place" -> 4;
			default -> 1;
		};
		if (words[0].isEmpty()) {
			return;
		} else if (words.length < needed) {
			System.out.println("Too few words: " + line);
		} else if (words[0].equals("op")) {
			ops.add(words[1]);
			System.out.println("Made " + words[1] + " a server operator");
		} else if (words[0].equals("as")) {
			command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("place")) {
			String[] lines = { "", "", "", "" };
			System.arraycopy(words, 3, lines, 0, Math.min(4, words.length - 3));
			fire(new SignChangeEvent(player(words[1]), lines));
			signs.put(words[2], new SignBlock(lines));
		} else if (words[0].equals("click") || words[0].equals("break")) {
			SignBlock sign = signs.get(words[2]);
			if (sign == null) {
				System.out.println("Unknown sign: " + words[2]);
			} else if (words[0].equals("click")) {
				fire(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, sign));
			} else {
				fire(new BlockBreakEvent(sign, player(words[1])));
				// The sign goes whatever the listeners did with the event; in Bukkit a cancelled
				// break leaves the block standing.
				signs.remove(words[2]);
			}
		} else {
			command(console, words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null && enabled.contains(plugin)) {
				if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, label, args)) {
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player() {
			@Override
			public String getName() {
				return n;
			}

			@Override
			public void sendMessage(String message) {
				System.out.println("[" + n + "] " + message);
			}

			@Override
			public boolean hasPermission(String permission) {
				// Only operators hold any permission, even one that plugin.yml gives a default of
				// true, unlike Bukkit.
				return ops.contains(n);
			}
		});
	}

	private void fire(Object event) {
		// Handlers run in the order they were registered, with no sorting by EventPriority and no
		// ignoreCancelled check, unlike Bukkit.
		for (Handler handler : handlers) {
			if (enabled.contains(handler.plugin()) && handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found here, so a private @EventHandler method is never
		// registered, unlike Bukkit, which also scans declared methods.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	@Override
	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
		}
	}

	/** An @EventHandler method of a plug-in's listener. */
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	/** A sign block; its state is itself. */
	private static class SignBlock implements Block, Sign {
		private final String[] lines;

		SignBlock(String[] lines) {
			this.lines = lines;
		}

		@Override
		public BlockState getState() {
			return this;
		}

		@Override
		public String getLine(int index) {
			return lines[index];
		}

		@Override
		public String[] getLines() {
			return lines;
		}
	}
}

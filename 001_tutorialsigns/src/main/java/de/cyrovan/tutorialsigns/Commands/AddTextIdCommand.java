package de.cyrovan.tutorialsigns.Commands;

import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddTextIdCommand implements CommandExecutor {
	TutorialSigns plugin;
	
	public AddTextIdCommand(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Answered here, before the cast to Player below, for the console and any other sender.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Console coming soon!");
			return true;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("tutsigns.add")){
			player.sendMessage("§cYou don't have permission!");
			return true;
		}
		
		// Fewer than two args returns false so Bukkit shows the usage. If the first word is not
		// "add", nothing is sent and true is returned.
		if (args.length >= 2) {
			if (args[0].equalsIgnoreCase("add")) {
				
				String index = args[1];
				String content = "";
				
				StringBuilder builder = new StringBuilder();
				// The words after "add" and the id, as typed: "add tip see the tip" stores "see the tip".
				for(int i = 2; i < args.length; i++) {
					builder.append(args[i] + " ");
				}
				// drop the trailing space, if any content was given
				if (builder.length() > 0) {
					builder.setLength(builder.length()-1);
				}
				content = builder.toString();
				
				// Content is stored with & codes as typed; only the chat echo converts them.
				plugin.fs.addEntry(index, content);	
				
				player.sendMessage("§6Added text-id to signs.txt! Text-Id: §e" + index + "§6, content: §e" + replaceColorCodes(content));
			}
			
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Turns & codes into § codes, lowercase letters only.
	 */
	public String replaceColorCodes(String input) {
		String output = "";
		
		output = input
				.replaceAll("&0", "§0")
				.replaceAll("&1", "§1")
				.replaceAll("&2", "§2")
				.replaceAll("&3", "§3")
				.replaceAll("&4", "§4")
				.replaceAll("&5", "§5")
				.replaceAll("&6", "§6")
				.replaceAll("&7", "§7")
				.replaceAll("&8", "§8")
				.replaceAll("&9", "§9")
				.replaceAll("&a", "§a")
				.replaceAll("&b", "§b")
				.replaceAll("&c", "§c")
				.replaceAll("&d", "§d")
				.replaceAll("&e", "§e")
				.replaceAll("&f", "§f")
				;
		
		return output;
	}
}

/*
 * Executes the command that adds a text-id and its sign text to the plugin's shared FileSystem
 * store, and lets players also remove one. Console senders can only add. Players need the
 * tutsigns.edit permission for either action. The method returns false only when fewer than two
 * arguments are given, which makes Bukkit show the command's usage; every other path returns true.
 */
package de.cyrovan.tutorialsigns.Commands;

import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddTextIdCommand implements CommandExecutor {
	/**
	 * Plugin whose fs field holds the text-id store that every branch reads and writes.
	 */
	TutorialSigns plugin;
	public AddTextIdCommand(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		// The console and any other sender that is not a player skip the permission check.
		if(!(sender instanceof Player)) {
			if(args.length >= 2) {
				if(args[0].equalsIgnoreCase("add")) {
					String index = args[1];
					String content = "";
					// An existing id is left untouched. The check matches lines that begin with
					// the id followed by a colon.
					if(!this.plugin.fs.containsIndex(index)) {
						StringBuilder builder = new StringBuilder();
						// The arguments after "add" and the id: "add tip see tip here" stores "see tip here".
						for(int i = 2; i < args.length; i++) {
							builder.append(args[i] + " ");
						}
						// Drops the trailing space after the last word. If no words follow the id,
						// the builder is empty and content stays "".
						if(builder.length() > 0)
							builder.setLength(builder.length()-1);
						content = builder.toString();
						this.plugin.fs.addEntry(index, content);
						sender.sendMessage("§6Added text-id to signs.txt! Text-Id: §e" + index + "§6, content: §e" + TutorialSigns.replaceColorCodes(content));
						return true;
					} else {
						sender.sendMessage("§6The given entry does already exist!");
					}
					
				}
				// Also reached when the first argument is not "add", so the console gets true and
				// no usage text for other words.
				return true;
			} else {
				return false;
			}
		} else {
			Player player = (Player)sender;
			if(!player.hasPermission("tutsigns.edit"))
				{ player.sendMessage("§cYou don't have permission!"); return true; }
			
			// Two or more arguments go to the add branch unless they are exactly "remove <id>",
			// which falls through to the check below. "remove a b" lands here and ends at the true
			// return with nothing changed.
			if(args.length >= 2 && !(args.length == 2 && args[0].equalsIgnoreCase("remove"))) {
				if(args[0].equalsIgnoreCase("add")) {
					String index = args[1];
					String content = "";
					if(!this.plugin.fs.containsIndex(index)) {
						StringBuilder builder = new StringBuilder();
						for(int i = 2; i < args.length; i++) {
							builder.append(args[i] + " ");
						}
						if(builder.length() > 0)
							builder.setLength(builder.length()-1);
						content = builder.toString();
						this.plugin.fs.addEntry(index, content);
						player.sendMessage("§6Added text-id to signs.txt! Text-Id: §e" + index + "§6, content: §e" + TutorialSigns.replaceColorCodes(content));
						return true;
					} else {
						player.sendMessage("§6The given entry does already exist!");
					}
					
				}
				return true;
			} else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("remove")) {
					// Removes every line starting with the id and a colon. An id that is not
					// present still gets the success message.
					this.plugin.fs.removeEntry(args[1]);
					player.sendMessage("§aRemoved text-id §b'" + args[1] + "'§a.");
					return true;
				}
			}
			return false;
		}
	}

}

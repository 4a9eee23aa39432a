/*
 * When a player writes a sign whose first line matches the sign tag, ignoring case, replies with
 * the locale's created message. The message is filled with the default colour and the text stored
 * for the id on the second line.
 */
package de.cyrovan.tutorialsigns.Listeners;

import de.cyrovan.tutorialsigns.FileSystem.LocaleFile;
import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Tells the player which text a newly set-up tutorial sign shows.
 */
public class OnSignChange implements Listener {
	TutorialSigns plugin;
	public OnSignChange(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event) {
		if(event.getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign")))
			event.getPlayer().sendMessage(LocaleFile.getMessage("created")
					.replace("%defcolor%", this.plugin.config.getString("defaultcolor"))
					.replace("%content%", this.plugin.fs.readString(event.getLine(1))));
	}
}

/*
 * Sends the locale's destroyed message to whoever breaks a sign whose first line matches the
 * configured sign tag, ignoring case. Other blocks and signs pass silently.
 */
package de.cyrovan.tutorialsigns.Listeners;

import de.cyrovan.tutorialsigns.FileSystem.LocaleFile;
import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Tells the player that a tutorial sign was broken; the break is not cancelled.
 */
public class OnBlockBreak implements Listener {
	TutorialSigns plugin;
	public OnBlockBreak(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignDestroy(BlockBreakEvent event) {
		BlockState bs = event.getBlock().getState();
		// If the config has no sign value, equalsIgnoreCase gets null and returns false, so
		// nothing is sent.
		if(bs instanceof Sign && ((Sign) bs).getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign")))
			event.getPlayer().sendMessage(LocaleFile.getMessage("destroyed"));
	}
}

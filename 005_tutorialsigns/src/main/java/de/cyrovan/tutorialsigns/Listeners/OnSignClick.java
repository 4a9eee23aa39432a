package de.cyrovan.tutorialsigns.Listeners;

import de.cyrovan.tutorialsigns.FileSystem.LocaleFile;
import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Shows a tutorial sign's text on a right-click. The cooldown starts only after a found entry is
 * sent, so misses never start it.
 */
public class OnSignClick implements Listener {
	TutorialSigns plugin;
	public OnSignClick(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event) {
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock() == null)
			return;
		BlockState block = event.getClickedBlock().getState();
		if(!(block instanceof Sign) || !((Sign) block).getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign")))
			return;
		Player player = event.getPlayer();
		String textid = ((Sign) block).getLine(1);
		// The cooldown is in seconds, while the stored times are in milliseconds; -1 disables it.
		long cooldown = this.plugin.config.getLong("cooldown");
		long now = System.currentTimeMillis();
		if(cooldown != -1 && this.plugin.cooldown.containsKey(player.getName())
				&& now < this.plugin.cooldown.get(player.getName()) + cooldown * 1000) {
			player.sendMessage(LocaleFile.getMessage("cooldown"));
		} else if(this.plugin.fs.containsIndex(textid)) {
			player.sendMessage(this.plugin.config.getString("defaultcolor") + this.plugin.fs.readString(textid));
			if(cooldown != -1)
				this.plugin.cooldown.put(player.getName(), now);
		} else {
			player.sendMessage(LocaleFile.getMessage("notfound"));
		}
	}
}

/*
 * Handles right-clicks on signs whose first line is "[TutorialSign]" by sending the player the
 * configured text stored under the key on the sign's second line. A per-player cooldown from the
 * "cooldown" setting throttles this. Both the config and the cooldown map live on the plugin
 * passed to the constructor. Placing such a sign tells its creator what text it will show.
 */
package de.cyrovan.tutorialsigns.Listeners;

import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignClickListener implements Listener {

	TutorialSigns plugin;

	public SignClickListener(TutorialSigns plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerClickSign(PlayerInteractEvent event) {
		// Only right-clicks on blocks count, so getClickedBlock is non-null here.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			String playername = event.getPlayer().getName();
			BlockState block = event.getClickedBlock().getState();
			if (block instanceof Sign) {
				Sign sign = (Sign) block;
				if (sign.getLine(0).equalsIgnoreCase("[TutorialSign]")) {
					// A cooldown of -1 turns throttling off: the text is sent and no timestamp is
					// stored.
					if (this.plugin.config.getInt("cooldown") == -1) {
						String textid = sign.getLine(1);
						String text = this.plugin.config.getString(textid);
						// getString returns null for an unknown key, so the player gets an error
						// message instead.
						event.getPlayer().sendMessage(text != null ? text : "§cThis text-id can't be found!");
						return;
					} else {
						// A player's first use has nothing to compare against, so it records the
						// time and answers at once.
						if (!this.plugin.cooldown.containsKey(playername)) {
							this.plugin.cooldown.put(playername, System.currentTimeMillis());
							String textid = sign.getLine(1);
							String text = this.plugin.config.getString(textid);
							event.getPlayer().sendMessage(text != null ? text : "§cThis text-id can't be found!");
						} else {
							long cooldownvorher = this.plugin.cooldown.get(playername);
							long elapsed = System.currentTimeMillis() - cooldownvorher;
							// Converts seconds to milliseconds, e.g. 10 becomes 10000.
							long cooldownmillis = this.plugin.config.getInt("cooldown") * 1000;
							// Using <= means a click at exactly the limit is still refused. For
							// example, with cooldown 10 and 4500 ms elapsed, wait is 5500, and the
							// message says 5 because integer division truncates.
							if (elapsed <= cooldownmillis) {
								long wait = cooldownmillis - elapsed;
								event.getPlayer().sendMessage(
										"§cPlease wait " + (wait / 1000) + " secounds until next using!");
								return;
							} else {
								// Restart the cooldown for this use
								this.plugin.cooldown.put(playername, System.currentTimeMillis());
								String textid = sign.getLine(1);
								String text = this.plugin.config.getString(textid);
								event.getPlayer().sendMessage(text != null ? text : "§cThis text-id can't be found!");
							}
						}
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event) {
		// The first-line match ignores case, the same way clicks do.
		if (event.getLine(0).equalsIgnoreCase("[TutorialSign]")) {
			event.getPlayer().sendMessage("§aCreated new tutorial sign! Content: " + this.plugin.config.getString(event.getLine(1)));
		}
	}

}

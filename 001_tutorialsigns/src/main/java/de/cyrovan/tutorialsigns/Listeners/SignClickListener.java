/*
 * Reacts to signs whose first line equals the configured "sign" text, ignoring case. A right-click
 * looks up the id on the second line through the plugin's FileSystem. It sends that entry,
 * prefixed with the configured "defaultcolor", subject to a per-player cooldown held in the
 * plugin's shared map of player name to the time of the last shown message. Placing or breaking
 * such a sign only sends the player a notice.
 */
package de.cyrovan.tutorialsigns.Listeners;

import de.cyrovan.tutorialsigns.TutorialSigns;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignClickListener implements Listener {
	
	TutorialSigns plugin;
	public SignClickListener(TutorialSigns plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerClickSign(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			String playername = event.getPlayer().getName();

			BlockState block = event.getClickedBlock().getState();
			
			if (block instanceof Sign) {
				Sign sign = (Sign) block;
				
				if (sign.getLine(0).equalsIgnoreCase(plugin.config.getString("sign"))) {
					
					long currenc = System.currentTimeMillis();
					
					// Configured in seconds; -1 turns the wait off.
					long cooldownsecounds = plugin.config.getLong("cooldown");
					long cooldownmillis = cooldownsecounds*1000;
					
					long nocooldown = -1;
					
					
					// A player's first use is always shown and stamps the time.
					if (!plugin.cooldown.containsKey(playername)) {
						
						String textid = sign.getLine(1);
						
						
						if (plugin.fs.readString(textid) != null) {
							String message = plugin.fs.readString(textid);
							
							event.getPlayer().sendMessage(plugin.config.getString("defaultcolor") + message);
							
							
						} else {
							event.getPlayer().sendMessage("§6The given entry doesnt exist!");
						}
						
						plugin.cooldown.put(playername, currenc);
					} else {
						
						// With the cooldown off, the message is shown and the stored time is left
						// as it was.
						if (cooldownsecounds == nocooldown) {
							
							String textid = sign.getLine(1);
							
							
							if (plugin.fs.readString(textid) != null) {
								String message = plugin.fs.readString(textid);
								
								event.getPlayer().sendMessage(plugin.config.getString("defaultcolor") + message);
								
								
							} else {
								event.getPlayer().sendMessage("§6The given entry doesnt exist!");
							} 
							
						} else {
							
							long oldmillis = plugin.cooldown.get(playername);
							long cooldown = cooldownmillis+oldmillis;
							
							// Example: a cooldown of 5 gives 5000 ms. With a last use at 10000,
							// clicks up to and including 15000 are refused, and one at 15001 is
							// shown and becomes the new stamp.
							if (currenc <= cooldown) {
								player.sendMessage("§6Please wait until next use!");
							} else {
								
								String textid = sign.getLine(1);
								
								
								if (plugin.fs.readString(textid) != null) {
									String message = plugin.fs.readString(textid);
									
									event.getPlayer().sendMessage(plugin.config.getString("defaultcolor") + message);
									
									
								} else {
									event.getPlayer().sendMessage("§6The given entry doesnt exist!");
								} 
								
								
								plugin.cooldown.remove(playername);
								plugin.cooldown.put(playername, currenc);
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event) {
		if (event.getLine(0).equalsIgnoreCase(plugin.config.getString("sign"))) {
			
			// The preview shows the looked-up content, or readString's not-found text if the id on
			// the second line has no entry yet.
			event.getPlayer().sendMessage("§aCreated new tutorial sign! Content: " + plugin.config.getString("defaultcolor")  + plugin.fs.readString(event.getLine(1)));
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignDestroy(BlockBreakEvent event) {
		BlockState bs = event.getBlock().getState();
		
		if (bs instanceof Sign) {
			Sign sign = (Sign) bs;
			
			// Only the notice is sent; the break itself goes ahead.
			if (sign.getLine(0).equalsIgnoreCase(plugin.config.getString("sign")))
			event.getPlayer().sendMessage("§aDestroyed TutorialSign!");
		}
	}
}

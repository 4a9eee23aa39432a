/*
 * Bukkit listener for signs whose first line matches the "sign" or "actionsign" config value.
 * Right-clicking a tutorial sign sends the entry named on line two, read through plugin.fs,
 * color-translated and prefixed with "defaultcolor". Repeat use is throttled by the time of each
 * player's last use, kept in the plugin's shared cooldown map. Creating or breaking such a sign
 * only sends the player a notice, and every handler needs plugin.config and plugin.fs to be ready.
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

public SignClickListener(TutorialSigns plugin){
	this.plugin = plugin;
}

@EventHandler(priority = EventPriority.NORMAL)
public void onPlayerClickSign(PlayerInteractEvent event){
	// Only right-clicks on a block get past here, so getClickedBlock below refers to a real block.
	if(event.getAction() == Action.RIGHT_CLICK_BLOCK){

		Player player = event.getPlayer();

		String playername = event.getPlayer().getName();

		BlockState block = event.getClickedBlock().getState();
		if(block instanceof Sign){

			Sign sign = (Sign) block;

			long currenc = System.currentTimeMillis();		
			// Cooldown is configured in seconds, and -1 turns the wait off; 5 becomes 5000 ms.
			long cooldownsecounds = this.plugin.config.getLong("cooldown");
			long cooldownmillis = cooldownsecounds * 1000;
			long nocooldown = -1L;

			if(sign.getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign"))){

				if(this.plugin.cooldown.containsKey(playername)){
					// With cooldown -1, a player already in the map is served on every click and
					// the stored time is left unchanged.
					if(cooldownsecounds == nocooldown){
						String textid = sign.getLine(1);
						if(this.plugin.fs.readString(textid) != null){
							String message = this.plugin.fs.readString(textid);
							event.getPlayer().sendMessage(this.plugin.config.getString("defaultcolor") + TutorialSigns.replaceColorCodes(message));
						}else{
							event.getPlayer().sendMessage("§6The given entry doesnt exist!");
						}
					}else{

						long oldmillis = this.plugin.cooldown.get(playername);

						// Example: a last use at 10000 ms with a 5 s cooldown blocks clicks up to
						// 15000 ms inclusive and serves them from 15001 on.
						long cooldown = cooldownmillis + oldmillis;
						if(currenc <= cooldown){
							player.sendMessage("§6Please wait until next use!");
						}else{
							String textid = sign.getLine(1);
							if(this.plugin.fs.readString(textid) != null){
								String message = this.plugin.fs.readString(textid);
								event.getPlayer().sendMessage(this.plugin.config.getString("defaultcolor") + TutorialSigns.replaceColorCodes(message));
							}else{
								event.getPlayer().sendMessage("§6The given entry doesnt exist!");
							}
							// The window restarts from this use.
							this.plugin.cooldown.remove(playername);
							this.plugin.cooldown.put(playername, currenc);
						}

					}
				}else{
					// A player's first click is always served and then recorded, whatever the
					// cooldown value.
					String textid = sign.getLine(1);
					if(this.plugin.fs.readString(textid) != null){
						String message = this.plugin.fs.readString(textid);
						event.getPlayer().sendMessage(this.plugin.config.getString("defaultcolor") + TutorialSigns.replaceColorCodes(message));
					}else{
						event.getPlayer().sendMessage("§6The given entry doesnt exist!");
					}
					this.plugin.cooldown.put(playername, currenc);
				}
			}else{
				// Action signs only check and refresh the cooldown, and only for players already
				// in the map; a player not yet in it is not added.
				if(sign.getLine(0).equalsIgnoreCase(this.plugin.config.getString("actionsign"))){
					if(this.plugin.cooldown.containsKey(playername)){
						if(cooldownsecounds == nocooldown){}else{
							long oldmillis = this.plugin.cooldown.get(playername);
							long cooldown = cooldownmillis + oldmillis;
							if(currenc <= cooldown){
								player.sendMessage("§6Please wait until next use!");
							}else{
								this.plugin.cooldown.remove(playername);
								this.plugin.cooldown.put(playername, currenc);
							}
						}
					}
				}
			}
		}
	}
}

@EventHandler(priority = EventPriority.NORMAL)
public void onSignChange(SignChangeEvent event){
	// Previews the entry at creation, showing readString's fallback text for an unknown id; "&"
	// codes are not translated here.
	if(event.getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign"))){
		event.getPlayer().sendMessage("§aCreated new tutorial sign! Content: " + this.plugin.config.getString("defaultcolor") + this.plugin.fs.readString(event.getLine(1)));
	}else{
		if(event.getLine(0).equalsIgnoreCase(this.plugin.config.getString("actionsign"))){

		}
	}
}

@EventHandler(priority = EventPriority.NORMAL)
public void onSignDestroy(BlockBreakEvent event){
	BlockState bs = event.getBlock().getState();
	if(bs instanceof Sign){
		Sign sign = (Sign) bs;
		if(sign.getLine(0).equalsIgnoreCase(this.plugin.config.getString("sign"))){
			event.getPlayer().sendMessage("§aDestroyed TutorialSign!");
		}else{
			if(sign.getLine(0).equalsIgnoreCase(this.plugin.config.getString("actionsign"))){
				event.getPlayer().sendMessage("§6Destroyed ActionSign!");
			}
		}
	}
}
}

/*
 * Answers sign events: a right-click on a sign whose first line matches the configured "sign" text
 * sends the entry named by its second line, subject to a per-player cooldown. The plugin's
 * cooldown map holds each player's last successful reply time; onPlayerInteract reads it and
 * replyEntry writes it. Placing or breaking such a sign only sends the player a notice.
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

public class OnSignClick implements Listener {
	
	TutorialSigns plugin;
	
	public OnSignClick(TutorialSigns plugin) {
		
		this.plugin = plugin;
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	
	public void onPlayerInteract(PlayerInteractEvent event)
	{	
		
		// Clicks on air carry no block.
		if(event.getClickedBlock() == null)
		{
			return;
		}
		
		BlockState block = event.getClickedBlock().getState();
		Player player = event.getPlayer();
		String pname = player.getName();
		Action action = event.getAction();
		long cddef = plugin.config.getLong("cooldown");
		// a cooldown of -1 disables it
		long cddis = -1;
		long cdnow = System.currentTimeMillis();
		
		if((action == Action.RIGHT_CLICK_BLOCK) & (block instanceof Sign))
		{
			
			Sign sign = (Sign) block;
			String[] line = sign.getLines();
			
			if((cddef != cddis) && (plugin.cooldown.containsKey(pname)))
			{
				long cdply = plugin.cooldown.get(pname);
				// Cooldown is in seconds and the stored time in milliseconds: cooldown 5 with a
				// last use at 10000 gives 15000, so a click at 14000 is refused.
				long endtime = cddef * 1000 + cdply;
				
				if(cdnow >= endtime)
				{	
					replyEntry(player,line);
				}
				else
				{
					player.sendMessage("§6Please wait until next use!");
				}
			}
			else
			{
				// No stored time yet, or cooldown set to -1, replies at once.
				replyEntry(player, line);
			}
		}
	}
	
	/**
	 * Only an id found in the file starts or restarts the cooldown; an unknown id just gets an
	 * error message.
	 */
	public void replyEntry(Player player, String[] line)
	{
		String signinit = plugin.config.getString("sign");
			
		if(line[0].equalsIgnoreCase(signinit))
		{
			if(plugin.fs.containsIndex(line[1]))
			{	
				String outln = plugin.fs.readString(line[1]);
				// readString already converted most codes; replaceColor also turns &k and &r,
				// which replaceColorCodes leaves alone.
				player.sendMessage(plugin.config.getString("defaultcolor") + replaceColor(outln));
				if(isCdEnabled())
				{
					if(plugin.cooldown.containsKey(player.getName()))
					{
						plugin.cooldown.remove(player.getName());
						plugin.cooldown.put(player.getName(), System.currentTimeMillis());
					}
					else
					{
						plugin.cooldown.put(player.getName(), System.currentTimeMillis());
					}
				}	
			}
			else
			{
				player.sendMessage("§cThis text-id can't be found!");
			}
		}
	}
	
	private boolean isCdEnabled()
	{
		long cddef = plugin.config.getLong("cooldown");
		long cddis = -1;

		// Any other value, zero included, enables the cooldown.
		if(cddef == cddis)
		{
			return false;
		}
		return true;
	}
	
	private String replaceColor(String input)
	{
		return input.replace("&0", "§0").replaceAll("&1", "§1").replaceAll("&2", "§2")
				.replaceAll("&3", "§3").replaceAll("&4", "§4").replaceAll("&5", "§5")
				.replaceAll("&6", "§6").replaceAll("&7", "§7").replaceAll("&8", "§8")
				.replaceAll("&9", "§9").replaceAll("&a", "§a").replaceAll("&b", "§b")
				.replaceAll("&c", "§c").replaceAll("&d", "§d").replaceAll("&e", "§e")
				.replaceAll("&f", "§f").replaceAll("&k", "§k").replaceAll("&l", "§l")
				.replaceAll("&m", "§m").replaceAll("&n", "§n").replaceAll("&o", "§o")
				.replaceAll("&r", "§r");
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event)
	{
		
		if(event.getLine(0).equalsIgnoreCase(plugin.config.getString("sign")))
		{
			// The id is not checked first, so an unknown id shows readString's not-found text.
			event.getPlayer().sendMessage("§aCreated new tutorial sign! Content: "
			+ plugin.config.getString("defaultcolor") + plugin.fs.readString(event.getLine(1)));
		}
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignDestroy(BlockBreakEvent event)
	{
		
		BlockState bs = event.getBlock().getState();
		
		if(bs instanceof Sign)
		{
			
			Sign sign = (Sign) bs;
			
			if(sign.getLine(0).equalsIgnoreCase(plugin.config.getString("sign")))
			{
				// Only a notice; the break itself goes ahead.
				event.getPlayer().sendMessage("§aDestroyed TutorialSign!");
			}
			
		}
		
	}

}

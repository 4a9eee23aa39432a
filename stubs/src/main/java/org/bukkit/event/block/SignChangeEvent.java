// Stand-in for the Bukkit API: a player sets up a sign's lines.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class SignChangeEvent {
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Player player, String[] lines) {
		this.player = player;
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public Player getPlayer() {
		return player;
	}
}

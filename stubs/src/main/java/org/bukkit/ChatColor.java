// Stand-in for the Bukkit API: only the colour that the parts use.
package org.bukkit;

public enum ChatColor {
	BLACK('0');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}

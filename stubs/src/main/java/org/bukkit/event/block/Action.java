// Stand-in for the Bukkit API: the one interaction that the parts react to.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}

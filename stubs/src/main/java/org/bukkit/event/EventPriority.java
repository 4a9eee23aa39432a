// Stand-in for the Bukkit API: the one priority that the parts use.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}

// Stand-in for the Bukkit API: a sign's lines, line 0 first.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	String[] getLines();
}

// Stand-in for the Bukkit API: the state of a block, a Sign for sign blocks.
package org.bukkit.block;

public interface BlockState {
}

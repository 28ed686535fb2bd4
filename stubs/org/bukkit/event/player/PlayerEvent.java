// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Abstract in Bukkit.
 */
public class PlayerEvent {
	Player player;

	public PlayerEvent(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}
}

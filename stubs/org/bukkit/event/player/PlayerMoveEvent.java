// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable here, unlike Bukkit's.
 */
public class PlayerMoveEvent extends PlayerEvent {
	int to;

	public PlayerMoveEvent(Player player, int to){
		super(player);
		this.to = to;
	}

	public int getFrom(){
		return player.getLocation();
	}

	public int getTo(){
		return to;
	}

	public void setTo(int to){
		this.to = to;
	}
}

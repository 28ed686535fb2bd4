// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	String message;
	boolean cancelled;

	public AsyncPlayerChatEvent(Player player, String message){
		super(player);
		this.message = message;
	}

	/**
	 * Bukkit also has setMessage; this stub does not.
	 */
	public String getMessage(){
		return message;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}

// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * In Bukkit this extends PlayerEvent.
 */
public class PlayerCommandPreprocessEvent extends AsyncPlayerChatEvent {
	public PlayerCommandPreprocessEvent(Player player, String message){
		super(player, message);
	}
}

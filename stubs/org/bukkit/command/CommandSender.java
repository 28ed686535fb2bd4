// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
	String name;
	// null: all, for the console.
	List<String> permissions;

	public CommandSender(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String permission){
		return permissions == null || permissions.contains(permission);
	}

	/**
	 * Prints "[name] message" to standard output instead of delivering it in game.
	 */
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}

// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public int location;

	public Player(String name, List<String> permissions){
		super(name, permissions);
	}

	public int getLocation(){
		return location;
	}

	public Bukkit getWorld(){
		return new Bukkit();
	}

	// Equal by name; Bukkit uses the id.
	public boolean equals(Object o){
		return o instanceof Player && getName().equals(((Player) o).getName());
	}
}

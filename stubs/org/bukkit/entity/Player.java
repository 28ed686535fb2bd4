// Stand-in for the Bukkit API, not Bukkit.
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

	// Bukkit players are equal by id; here it is the name.
	public boolean equals(Object o){
		return o instanceof Player && getName().equals(((Player) o).getName());
	}
}

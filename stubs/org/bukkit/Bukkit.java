// Bukkit API and server stand-in; also the plugin manager and world.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	public static Map<String, Object> description;
	static JavaPlugin plugin;
	static CommandSender console = new CommandSender("CONSOLE", null);
	static Map<String, Player> players;
	static List<Listener> listeners;

	public static Bukkit getServer(){
		return new Bukkit();
	}

	public Bukkit getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/**
	 * An exact case-sensitive name wins; otherwise this takes the first-joined case-insensitive
	 * prefix match, where Bukkit picks the prefix match closest in length.
	 */
	public Player getPlayer(String name){
		for (Player p : players.values())
			if (p.getName().regionMatches(true, 0, name, 0, name.length()))
				return players.getOrDefault(name, p);
		return null;
	}

	public void strikeLightningEffect(int location){
		console.sendMessage("Lightning strikes at " + location);
	}

	public static CommandSender getConsoleSender(){
		return console;
	}

	public static void broadcastMessage(String message){
		for (Player p : players.values())
			p.sendMessage(message);
		console.sendMessage(message);
	}

	/**
	 * Only commands listed in plugin.yml reach the plug-in; any other command is only printed,
	 * where Bukkit would look it up among all registered commands.
	 */
	public static void dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		if (((Map<?, ?>) description.get("commands")).containsKey(words[0]))
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		else
			console.sendMessage(sender.getName() + " runs /" + commandLine);
	}

	static <T> T call(T event) throws Exception {
		for (Listener l : listeners)
			for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass())
					m.invoke(l, event);
		return event;
	}

	public static void main(String[] args) throws Exception {
		description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		players = new LinkedHashMap<>();
		listeners = new ArrayList<>();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ){
			String[] w = line.split(" ", 2);
			Player p = players.get(w[w[0].matches("move|quit") ? 1 : 0]);
			if (line.startsWith("/")){
				dispatchCommand(console, line.substring(1));
			} else if (w[0].equals("join")){
				String[] a = line.split(" ");
				players.put(a[1], new Player(a[1], Arrays.asList(a).subList(2, a.length)));
			} else if (w[0].equals("move")){
				p.location = call(new PlayerMoveEvent(p, p.location + 1)).getTo();
				console.sendMessage(p.getName() + " stands at " + p.location);
			} else if (w[0].equals("quit")){
				call(new PlayerQuitEvent(p));
				players.remove(w[1]);
			} else if (!call(w[1].startsWith("/") ? new PlayerCommandPreprocessEvent(p, w[1]) : new AsyncPlayerChatEvent(p, w[1])).isCancelled()){
				if (w[1].startsWith("/"))
					dispatchCommand(p, w[1].substring(1));
				else
					broadcastMessage("<" + w[0] + "> " + w[1]);
			}
		}
		plugin.onDisable();
	}
}

/*
 * Freezes and unfreezes players for a screen-share check, tracking them in one in-memory list that
 * the event handlers read. The /ss command toggles a target in or out of that list. While a player
 * is listed, their movement is undone, chat is cancelled, and some commands are blocked. When a
 * listed player quits, config switches can broadcast the quit, run a console ban command and show
 * a lightning effect. Message texts come from the config with & colour codes translated, and
 * /ssreload rereads that config.
 */
package me.brarazo.screenshare;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	/**
	 * Holds Player objects, checked with contains in every handler; entries leave the list only
	 * when /ss toggles them off, so quitting does not remove them.
	 */
	ArrayList<Player> frozen = new ArrayList<Player>();
	/**
	 * Computed once when the instance is built, so /ssreload does not change it, while the chat
	 * and command handlers read the prefix from config on each call.
	 */
	String prefix  = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
	public static String Version = "1.0";
	public static String Author = "ExampleDev";
	
	@Override
	public void onEnable(){
		// Together with saveConfig, this writes the bundled default values into the config file
		// for any keys it lacks.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Registers this same object as the listener, so the handlers share the frozen list with
		// onCommand.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
	    CommandSender console = Bukkit.getConsoleSender();
	    console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cScreenShare by &4" + Author + " &cVersion: &4" + Version + " &aenabled!"));
	}
	
	@Override
	public void onDisable(){
		
		CommandSender console = Bukkit.getConsoleSender();
	    console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cScreenShare by &4" + Author + " &cVersion: &4" + Version + " &cdisabled!"));
		
	}
	
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(frozen.contains(p)){
			
			// Sending the player back to the starting position reverts every move event, and the
			// message is sent again on each attempt.
			e.setTo(e.getFrom());
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("frozemessage")));
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		final String quitbroadcast = getConfig().getString("quitbroadcast");
		final String autoban = getConfig().getString("autoban");
		final String lightning = getConfig().getString("lightningonban");
		
		// Each feature is on only when its value is exactly the string "true"; any other value, or
		// a missing key, leaves it off.
		if ("true".equals(quitbroadcast))
			if (frozen.contains(p)) {
				Bukkit.broadcastMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("frozequit-broadcast")).replaceAll("%player%", p.getName()));
			}
		if("true".equals(autoban))
			if (frozen.contains(p)) {
				// For example, with autoban-command "ban %player%" and a player named Steve, the
				// console runs "ban Steve".
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("autoban-command").replaceAll("%player%", p.getName()));
					// Nested inside the autoban branch, so lightning only shows when autoban is
					// also enabled.
					if ("true".equals(lightning)){		
						p.getWorld().strikeLightningEffect(p.getLocation());
					}
		}
	}
	
	// Frozen players may not chat or use namespaced commands (e.g. /plugin:command)
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		if(frozen.contains(p)){
			e.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + getConfig().getString("cannotsendmessagewhilefrozen")));
		}
	}
	
	@EventHandler
	public void PreProcessEvent(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		String msg = e.getMessage();
		
		if(frozen.contains(p)){
			// A slash command is blocked only if it contains a colon, so "/help" passes but
			// "/minecraft:help" is cancelled; any message without a leading slash is cancelled.
			if (msg.startsWith("/")){
				if(msg.contains(":")){
					e.setCancelled(true);
					String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
					String cannotsendmessagewhilefrozen = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cannotsendmessagewhilefrozen"));
					p.sendMessage(prefix + cannotsendmessagewhilefrozen);
				}
			} else {
				e.setCancelled(true);
				String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
				String cannotsendmessagewhilefrozen = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cannotsendmessagewhilefrozen"));
				p.sendMessage(prefix + cannotsendmessagewhilefrozen);
					
			}
		}
	}
	

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// p stays null for the console, and the isPlayer check below returns before p is used.
		Player p = (sender instanceof Player) ? (Player) sender : null;
		final boolean isPlayer = (sender instanceof Player);
		
		if (cmd.getName().equalsIgnoreCase("ss")){
			
			if (!isPlayer){
				sender.sendMessage("§cYou need to be a player to execute this command");
				return true;
			}
			if (p.hasPermission("ss.use")){
				if (args.length == 0){
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("targetnull")));
					return true;
				}
				
				final Player t = Bukkit.getServer().getPlayer(args[0]);
				if (t==null){
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("playernotfound")) 
							+ " " + ChatColor.DARK_RED + args[0] + ChatColor.RED + "!");
					return true;
				}
				// Toggles the target: a listed player is released, and an unlisted one is frozen.
				if (frozen.contains(t)){
					frozen.remove(t);
					// %PLAYER% is replaced with the argument as typed, not with the resolved
					// player's name.
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("pplayernotfrozen"))
							.replaceAll("%PLAYER%", args[0]));
					t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("tplayernotfrozen"))
							.replaceAll("%PLAYER%", args[0]));
					return true;
					}
				frozen.add(t);
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("pplayerisfrozen"))
						.replaceAll("%PLAYER%", args[0]));
				t.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("tplayerisfrozen"))
						.replaceAll("%PLAYER%", args[0]));
				return true;
			}else{
				p.sendMessage(prefix + ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("nopermission")));
			}
		}
		if(cmd.getName().equalsIgnoreCase("ssreload")){
			if (sender.hasPermission("ss.reload")){
				// Rereads the file from disk, then saveConfig writes the loaded values back.
				this.reloadConfig();
				this.saveConfig();
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("reloadmessage")));
			}else{
				sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("nopermission")));
			}
		}
		return true;
	}
}

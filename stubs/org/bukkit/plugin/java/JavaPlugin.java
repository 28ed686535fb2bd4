// Bukkit API stand-in; getConfig() and options() return the plug-in itself.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
	File file = new File("plugins/" + Bukkit.description.get("name"), "config.yml");
	/**
	 * Defaults are read once at construction; Bukkit's reloadConfig reloads them too.
	 */
	Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml")), values;
	boolean copyDefaults;

	{
		reloadConfig();
	}

	public JavaPlugin getConfig(){
		return this;
	}

	public JavaPlugin options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	/**
	 * Only top-level keys are looked up; Bukkit also splits dotted paths into nested sections.
	 */
	public String getString(String key){
		return Objects.toString(values.getOrDefault(key, defaults.get(key)), null);
	}

	public void reloadConfig(){
		try (Reader r = new FileReader(file)){
			values = new Yaml().load(r);
		} catch (IOException e){
			values = new LinkedHashMap<>();
		}
	}

	public void saveConfig(){
		if (copyDefaults)
			defaults.forEach(values::putIfAbsent);
		file.getParentFile().mkdirs();
		try (Writer w = new FileWriter(file)){
			new Yaml().dump(values, w);
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}

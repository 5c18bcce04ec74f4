// Stand-in for the Bukkit API's plugin base.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin{
	private File dataFolder;
	private FileConfiguration config;

	public void setDataFolder(File dataFolder){
		this.dataFolder = dataFolder;
	}
	public File getDataFolder(){
		return dataFolder;
	}
	/**
	 * Unlike Bukkit, no defaults from a config.yml bundled in the jar are attached here.
	 */
	public FileConfiguration getConfig(){
		if(config == null){
			config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	public void saveConfig(){
		getConfig().save(new File(dataFolder, "config.yml"));
	}
	public Server getServer(){
		return Bukkit.getServer();
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}

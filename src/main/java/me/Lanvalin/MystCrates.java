/*
 * Bukkit plugin that keeps a per-player count of mystery crates in memory, loaded from the
 * config's Plinfo section on enable and written back on disable. /myst give adds crates to a named
 * player. /myst open spends one crate to run console give commands for a random reward from
 * rewards.kits or rewards.items, then broadcasts the reward names. Default reward lists are
 * written only when config.yml does not exist yet.
 */
package me.Lanvalin;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MystCrates extends JavaPlugin{
	/**
	 * Player name to unopened crate count; checkMap inserts missing names at zero so later get
	 * calls never unbox null.
	 */
	public Map<String, Integer> Plinfo = new HashMap<String, Integer>();
	public String prefix = "[MysteryCrates] ";
	public FileConfiguration config;
	
	public void onEnable(){
		config = getConfig();
		// The existence check keeps an edited reward list from being overwritten on each start.
		if (!new File(getDataFolder() + File.separator + "config.yml").exists()){
		   config.set("rewards.items", Arrays.asList("1", "2", "276 1 name:&0[&eGod&0]_&bSword sharpness:4 knockback:4 fireaspect:4","261 1 name:&0[&eGod&0]_&bBow Power:5 Punch:2 Flame:2 Unbreaking:3 Infinity:1"));
		   // kit entries list several items separated by "€"
		   config.set("rewards.kits",Arrays.asList("276 1 name:&0[&eGod&0]_&bSword sharpness:4 knockback:4 fireaspect:4€1 64€7 23","261 1 name:&0[&eGod&0]_&bBow Power:5 Punch:2 Flame:2 Unbreaking:3 Infinity:1€256 1 name:lolxD"));
		   saveConfig();
		}
		LoadFromFile();
	}
	public void onDisable(){
		SaveToFile();
	}
	public boolean onCommand(CommandSender cs, Command cmd, String cl, String[] args){
		if(cmd.getName().equalsIgnoreCase("myst") || cmd.getAliases().contains(cmd.getName())){
			if(args.length>=1){
				if(args[0].equalsIgnoreCase("open")){
				OpenCrate(cs, args);
				}
				else if(args[0].equalsIgnoreCase("give")){
					if(args.length>=3){
					String name = getPlayerName(args[1]);
					// checkMap always returns true, so this only guarantees the entry exists
					// before the addition below.
					if(checkMap(name)){
						if(cs.hasPermission("myst.give")){
							// getAmount yields 0 for non-numeric text, so "/myst give Bob abc"
							// adds nothing, while a negative number lowers the count.
							Plinfo.put(name, Plinfo.get(name)+(getAmount(args[2])));
							if(Bukkit.getPlayer(name)!=null){
							Bukkit.getPlayer(name).sendMessage("§6"+prefix+"§2"+"You were just given "+getAmount(args[2])+" mystery crates! Open them with /myst open");
							}
						}
						else{
							cs.sendMessage("§c"+prefix+"Insufficient permissions");	
						}
						}
					}
					else{
						cs.sendMessage("§c"+prefix+"Proper usage: /myst give [player] [quantity]");	
					}
				}
				else{
					cs.sendMessage("§c"+prefix+"Proper usage: /myst give/open");
				}
			}
			else{
				cs.sendMessage("§c"+prefix+"Proper usage: /myst give/open");
			}
		}
		return true;
	}
	private void OpenCrate(CommandSender cs, String[] args){
		if(checkMap(cs.getName())){
			if(Plinfo.get(cs.getName())>0){
				Random r = new Random();
				// xr runs from 1 to 100, so 49 of the 100 values pick a kit and the other 51 pick
				// a single item.
				int xr = 1 + (r.nextInt(100));
				if(xr<50){
					List<String> list = getConfig().getStringList("rewards.kits");
					String kit = list.get(r.nextInt(list.size()));
					// Each part is a full argument string for the give command. For example, "1
					// 64€7 23" runs "give <player> 1 64" and then "give <player> 7 23".
					String[] items = kit.split("€");
					String itemlist = "";
					String itemname = "";
					for(String item : items){
						this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "give "+cs.getName()+" "+item);
						String[] info = item.split(" ");
						// With a third token like "name:&bSword", the display name is the text
						// after the colon ("&bSword"). With only an id and an amount, the name
						// comes from the material.
						if(info.length>2){
							if(info[2].contains("name:")){
							String[] xinfo = info[2].split("\\:");
							itemname = xinfo[1];
						     }
						}
						else{
							ItemStack xitem = new ItemStack(Material.getMaterial(Integer.parseInt(info[0])));
							itemname = userFriendlyNames(xitem.getType().toString());
						}
						
						itemlist += itemname+"§2"+", ";
					}
					// The substring strips the trailing ", ". Replacing "&" with "§" keeps the
					// length unchanged, so the length taken before the replacement still fits.
					Bukkit.getServer().broadcastMessage("§6"+prefix+"§2"+cs.getName()+" opened a crate and got: "+itemlist.replaceAll("&", "§").substring(0, itemlist.length()-2));
				}
				else{
					List<String> list = getConfig().getStringList("rewards.items");
					String item = list.get(r.nextInt(list.size()));
					this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "give "+cs.getName()+" "+item);
					String[] info = item.split(" ");
					String itemname = "";
					if(info.length>2){
						if(info[2].contains("name:")){
						String[] xinfo = info[2].split("\\:");
						itemname = xinfo[1];
					     }
					}
					else{
						ItemStack xitem = new ItemStack(Material.getMaterial(Integer.parseInt(info[0])));
						itemname = userFriendlyNames(xitem.getType().toString());
					}
					
					Bukkit.getServer().broadcastMessage("§6"+prefix+"§2"+cs.getName()+" opened a crate and got: "+itemname.replaceAll("&", "§"));
				}
			// The crate is deducted only after a reward was dispatched and announced.
			Plinfo.put(cs.getName(), Plinfo.get(cs.getName())-1);
			}
			else{
				cs.sendMessage("§c"+prefix+"You don't have any crates!");
			}
		}
	}
	public static String userFriendlyNames(String name){
		// For example, "DIAMOND_SWORD" becomes "diamond sword" and then "Diamond Sword".
		return WordUtils.capitalize(name.replaceAll("_", " ").toLowerCase());
	}
	/**
	 * Null returns 1, and text that fails to parse returns 0.
	 */
	private Integer getAmount(String str){
		if(str!=null){
		try{
			return Integer.parseInt(str);
		}catch(NumberFormatException e){
			return 0;
		}
		}
		else{
			return 1;
		}
	}

	/**
	 * An online match supplies the player's exact name. Otherwise the offline player lookup is
	 * used.
	 */
	private String getPlayerName(String str){
		if(Bukkit.getPlayer(str)!=null){
			return Bukkit.getPlayer(str).getName();
		}
		else{
			return Bukkit.getOfflinePlayer(str).getName();
		}
	}
	private boolean checkMap(String name){
		if(Plinfo.containsKey(name)){
			return true;
		}
		else{
				Plinfo.put(name, 0);
				return true;
		}
		
	}
	private void LoadFromFile(){

		if(config.getConfigurationSection("Plinfo")!=null){
		// Deep keys are read under "Plinfo.", and each one is stored with its integer count.
		for(String name : getConfig().getConfigurationSection("Plinfo").getKeys(true)){
			Plinfo.put(name, getConfig().getInt("Plinfo."+name));
		}
		}
		this.saveConfig();
		
	}

	private void SaveToFile(){
		// Clearing the section first means the saved section holds exactly the map's current
		// entries.
		config.set("Plinfo", null);
		saveConfig(); 
		for(String name : Plinfo.keySet()){
			config.set("Plinfo."+name, Plinfo.get(name));
		}
		saveConfig();
	}
}

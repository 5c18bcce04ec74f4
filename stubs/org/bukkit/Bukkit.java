// Stand-in for the Bukkit API's static entry to the server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit{
	static Server server;

	public static Server getServer(){
		return server;
	}
	public static CommandSender getPlayer(String name){
		return server.players.get(name.toLowerCase());
	}
	public static CommandSender getOfflinePlayer(String name){
		return new CommandSender(name, false);
	}
}

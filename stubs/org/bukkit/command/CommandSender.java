// Stand-in for the Bukkit API's command sender: the console has every permission.
package org.bukkit.command;

public class CommandSender{
	private final String name;
	private final boolean console;

	public CommandSender(String name, boolean console){
		this.name = name;
		this.console = console;
	}
	public String getName(){
		return name;
	}
	public boolean hasPermission(String permission){
		return console;
	}
	public void sendMessage(String message){
		System.out.println("[to " + name + "] " + message);
	}
}

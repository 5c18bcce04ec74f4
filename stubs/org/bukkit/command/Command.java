// Stand-in for the Bukkit API's command: a plugin.yml name, no aliases.
package org.bukkit.command;

import java.util.List;

public class Command{
	private final String name;

	public Command(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public List<String> getAliases(){
		return List.of();
	}
}

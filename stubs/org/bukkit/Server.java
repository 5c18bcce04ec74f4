// Stand-in for the Minecraft server: loads the plugin.yml plugin, runs console and chat lines from standard input.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	final Map<String, CommandSender> players = new HashMap<String, CommandSender>();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private JavaPlugin plugin;
	private Set<String> commands;

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception{
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server();
		Bukkit.server = server;
		server.commands = ((Map<String, Object>) description.get("commands")).keySet();
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.plugin.setDataFolder(new File(args.length > 0 ? args[0] : "plugins", (String) description.get("name")));
		server.plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			String line = in.nextLine();
			if(line.equals("stop")){
				break;
			}
			int chat = line.indexOf(": /");
			if(chat < 0){
				server.dispatchCommand(server.console, line);
			}
			else{
				String name = line.substring(0, chat);
				server.dispatchCommand(server.players.computeIfAbsent(name.toLowerCase(), key -> new CommandSender(name, false)), line.substring(chat + 3));
			}
		}
		server.plugin.onDisable();
	}
	public void broadcastMessage(String message){
		System.out.println("[broadcast] " + message);
	}
	/**
	 * Returns nothing here, and commands not in plugin.yml are only printed, where Bukkit's
	 * returns a boolean and runs server commands such as give itself.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		if(commands.contains(words[0])){
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		else{
			System.out.println("[" + sender.getName() + " runs] " + commandLine);
		}
	}
	public CommandSender getConsoleSender(){
		return console;
	}
}

// Stand-in for the Bukkit API's YAML configuration, kept in UTF-8.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration{
	private final Map<String, Object> map;

	private FileConfiguration(Map<String, Object> map){
		this.map = map;
	}
	/**
	 * A failed read throws here, while Bukkit's YamlConfiguration.loadConfiguration logs it and
	 * returns an empty configuration.
	 */
	public static FileConfiguration load(File file){
		try{
			Map<String, Object> map = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
			return new FileConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	/**
	 * Failures surface as UncheckedIOException here, where Bukkit's save(File) declares a checked
	 * IOException.
	 */
	public void save(File file){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try{
			Files.writeString(file.toPath(), new Yaml(options).dump(map));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	private Object get(String path){
		Object value = map;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		if(value == null){
			section.remove(keys[keys.length - 1]);
		}
		else{
			section.put(keys[keys.length - 1], value);
		}
	}
	public FileConfiguration getConfigurationSection(String path){
		Object value = get(path);
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
	}
	public Set<String> getKeys(boolean deep){
		Set<String> keys = new LinkedHashSet<String>();
		for(String key : map.keySet()){
			keys.add(key);
			FileConfiguration section = getConfigurationSection(key);
			if(deep && section != null){
				for(String child : section.getKeys(true)){
					keys.add(key + "." + child);
				}
			}
		}
		return keys;
	}
	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object values = get(path);
		if(values instanceof List){
			for(Object value : (List<?>) values){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}

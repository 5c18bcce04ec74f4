// Stand-in for the Bukkit API's materials: the default rewards' pre-1.13 ids.
package org.bukkit;

public enum Material{
	STONE(1), GRASS(2), BEDROCK(7), IRON_SPADE(256), BOW(261), DIAMOND_SWORD(276);

	private final int id;

	Material(int id){
		this.id = id;
	}
	public static Material getMaterial(int id){
		for(Material material : values()){
			if(material.id == id){
				return material;
			}
		}
		return null;
	}
}

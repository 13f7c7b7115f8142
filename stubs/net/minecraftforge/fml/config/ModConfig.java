// Stand-in for Forge 47, not shipped: a mod's config file.
package net.minecraftforge.fml.config;

public class ModConfig {
	public enum Type {
		/**
		 * Forge also has CLIENT and SERVER.
		 */
		COMMON
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: an id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Keys here are fresh records, equal by value, not interned as in Minecraft.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
	private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

	public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
		return new ResourceKey<>(registryKey.location, location);
	}

	public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
		return new ResourceKey<>(ROOT, location);
	}

	public ResourceLocation m_135782_() {
		return this.location;
	}
}

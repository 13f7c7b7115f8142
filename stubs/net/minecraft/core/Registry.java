// Stand-in for Minecraft 1.20.1, not shipped: ids and the values registered under them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new HashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

	public ResourceLocation m_7981_(T value) {
		return this.ids.get(value);
	}

	public T m_7745_(ResourceLocation id) {
		return this.byId.get(id);
	}

	/**
	 * A duplicate id overwrites here, while Minecraft's registries throw on one.
	 */
	public void register(ResourceLocation id, T value) {
		this.byId.put(id, value);
		this.ids.put(value, id);
	}
}

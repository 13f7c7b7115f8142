// Stand-in for Minecraft 1.20.1, not shipped: the registries of a game; here only the structures.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;

public class RegistryAccess {
	/**
	 * Only structures here; any other key throws below.
	 */
	private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(Registries.f_256944_, new Registry<Structure>());

	@SuppressWarnings("unchecked")
	public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> registry = this.registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) registry;
	}
}

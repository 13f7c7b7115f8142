// Stand-in for Forge 47, not shipped: makes network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	// Client and server are one build here, so the versions are not compared.
	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
		Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		return new SimpleChannel();
	}
}

/*
 * Creates the mod's single simple channel and registers three packet types on it, each with its
 * own encode, decode and handle methods.
 */
package com.nortenix.structurelimiter;

import com.nortenix.structurelimiter.network.RequestStatusPacket;
import com.nortenix.structurelimiter.network.ResetLimitPacket;
import com.nortenix.structurelimiter.network.StatusResponsePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class StructureLimiterNetwork {
	private static final String VERSION = "1";

	/**
	 * The version supplier and both acceptance checks compare against VERSION, so the two sides
	 * accept each other on this channel only when they report the same value.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		new ResourceLocation(StructureLimiterMod.MOD_ID, "main"),
		() -> VERSION,
		version -> VERSION.equals(version),
		version -> VERSION.equals(version)
	);

	private StructureLimiterNetwork() {
	}

	public static void register() {
		// Ids follow registration order (0, 1, 2), so both sides must register the packets in this
		// order to agree on ids. The last call uses id without incrementing it.
		int id = 0;
		CHANNEL.registerMessage(id++, RequestStatusPacket.class, RequestStatusPacket::encode, RequestStatusPacket::decode, RequestStatusPacket::handle);
		CHANNEL.registerMessage(id++, StatusResponsePacket.class, StatusResponsePacket::encode, StatusResponsePacket::decode, StatusResponsePacket::handle);
		CHANNEL.registerMessage(id, ResetLimitPacket.class, ResetLimitPacket::encode, ResetLimitPacket::decode, ResetLimitPacket::handle);
	}
}

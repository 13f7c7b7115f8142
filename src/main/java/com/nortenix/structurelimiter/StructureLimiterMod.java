/*
 * Mod entry point: the constructor registers the common config and the network packets. On the
 * Forge bus, a save requested by count changes is written at the end of a server tick, and once
 * more when the server stops.
 */
package com.nortenix.structurelimiter;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(StructureLimiterMod.MOD_ID)
public final class StructureLimiterMod {
	public static final String MOD_ID = "structure_limiter";

	public StructureLimiterMod() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StructureLimiterConfig.SPEC);
		StructureLimiterNetwork.register();
	}

	@Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static final class ForgeBusEvents {
		private ForgeBusEvents() {
		}

		@SubscribeEvent
		public static void serverTick(TickEvent.ServerTickEvent event) {
			// Flushing only in the END phase writes all changes made during one tick in a single
			// save.
			if (event.phase == TickEvent.Phase.END) {
				StructureLimitSavedData.flushIfRequested(event.getServer());
			}
		}

		@SubscribeEvent
		public static void serverStopping(ServerStoppingEvent event) {
			// Catches changes made after the last processed tick end, so they are still written
			// before shutdown.
			StructureLimitSavedData.flushIfRequested(event.getServer());
		}
	}
}

/*
 * Opens the structure limit status screen from a key press on the client. The key is registered on
 * the mod bus and polled on the Forge bus at the end of each client tick. A press sets a new
 * StructureLimiterScreen as the current screen and sends a RequestStatusPacket on
 * StructureLimiterNetwork.CHANNEL. The entries given to acceptStatus fill that screen.
 */
package com.nortenix.structurelimiter.client;

import com.nortenix.structurelimiter.StructureLimitSavedData;
import com.nortenix.structurelimiter.StructureLimiterMod;
import com.nortenix.structurelimiter.StructureLimiterNetwork;
import com.nortenix.structurelimiter.network.RequestStatusPacket;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

public final class StructureLimiterClient {
    // K is bound to nothing in vanilla.
    private static final KeyMapping OPEN_KEY = new KeyMapping("key.structure_limiter.open", GLFW.GLFW_KEY_K,
            "key.categories.structure_limiter");

    private StructureLimiterClient() {
    }

    public static void requestStatus() {
        StructureLimiterNetwork.CHANNEL.sendToServer(new RequestStatusPacket());
    }

    public static void acceptStatus(List<StructureLimitSavedData.LimitStatusEntry> entries) {
        // A late answer after the screen was closed is dropped.
        if (Minecraft.m_91087_().f_91080_ instanceof StructureLimiterScreen screen) {
            screen.setEntries(entries);
        }
    }

    @Mod.EventBusSubscriber(modid = StructureLimiterMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {
        private ModBusEvents() {
        }

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(OPEN_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = StructureLimiterMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeBusEvents {
        private ForgeBusEvents() {
        }

        @SubscribeEvent
        public static void clientTick(TickEvent.ClientTickEvent event) {
            // m_90859_ takes one queued press per call and gives false once none are left, so each
            // press opens one screen. Testing only phase END keeps it to one check per tick rather
            // than two.
            if (event.phase == TickEvent.Phase.END && OPEN_KEY.m_90859_()) {
                // The screen is made current before the request goes out, since acceptStatus drops
                // entries while any other screen is shown.
                Minecraft.m_91087_().m_91152_(new StructureLimiterScreen());
                requestStatus();
            }
        }
    }
}

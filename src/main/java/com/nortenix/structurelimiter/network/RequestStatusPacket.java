/*
 * Carries an empty request from client to server. The server answers the sender with a
 * StatusResponsePacket built from fullEntries for the level, using freshly loaded rules.
 */
package com.nortenix.structurelimiter.network;

import com.nortenix.structurelimiter.StructureLimitRules;
import com.nortenix.structurelimiter.StructureLimitSavedData;
import com.nortenix.structurelimiter.StructureLimiterNetwork;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class RequestStatusPacket {
    /**
     * No payload: encode writes nothing, and decode builds a new instance.
     */
    public static void encode(RequestStatusPacket packet, FriendlyByteBuf buffer) {
    }

    public static RequestStatusPacket decode(FriendlyByteBuf buffer) {
        return new RequestStatusPacket();
    }

    public static void handle(RequestStatusPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The reply is built inside the queued work, while the packet is marked handled straight
        // away.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is nobody to answer, so the request is dropped.
            if (player == null) {
                return;
            }

            StructureLimitSavedData data = StructureLimitSavedData.get(player.m_284548_());
            StatusResponsePacket response = new StatusResponsePacket(data.fullEntries(StructureLimitRules.load()));
            StructureLimiterNetwork.CHANNEL.sendTo(response, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        context.setPacketHandled(true);
    }
}

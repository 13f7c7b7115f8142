/*
 * Asks the server to reset one limit, named by a status entry's string key, and sends the sender a
 * refreshed status list. encode and decode write and read the key as one string in the same form.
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

public final class ResetLimitPacket {
    private final String key;

    public ResetLimitPacket(String key) {
        this.key = key;
    }

    public static void encode(ResetLimitPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.key);
    }

    public static ResetLimitPacket decode(FriendlyByteBuf buffer) {
        return new ResetLimitPacket(buffer.m_130277_());
    }

    public static void handle(ResetLimitPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Requests without a sender, or from players that fail m_20310_(2), are dropped with
            // no reply, so the client's list stays as it was.
            if (player == null || !player.m_20310_(2)) {
                return;
            }

            StructureLimitSavedData data = StructureLimitSavedData.get(player.m_284548_());
            // The reset happens before fullEntries is read, so the reply already reflects it.
            // StructureLimitRules.load() is called on each request.
            data.reset(packet.key);
            StatusResponsePacket response = new StatusResponsePacket(data.fullEntries(StructureLimitRules.load()));
            StructureLimiterNetwork.CHANNEL.sendTo(response, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        context.setPacketHandled(true);
    }
}

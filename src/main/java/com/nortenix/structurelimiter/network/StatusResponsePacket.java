/*
 * Carries the server's list of limit entries to the client, where handle passes it to
 * StructureLimiterClient.acceptStatus. On the wire the list is a count followed by each entry's
 * key, dimension, structure, count and limit. encode and decode must keep this order and these
 * types in step.
 */
package com.nortenix.structurelimiter.network;

import com.nortenix.structurelimiter.StructureLimitSavedData;
import com.nortenix.structurelimiter.client.StructureLimiterClient;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class StatusResponsePacket {
    private final List<StructureLimitSavedData.LimitStatusEntry> entries;

    public StatusResponsePacket(List<StructureLimitSavedData.LimitStatusEntry> entries) {
        // List.copyOf gives an unmodifiable list that doesn't follow later changes to the caller's
        // list, and it rejects null elements.
        this.entries = List.copyOf(entries);
    }

    public static void encode(StatusResponsePacket packet, FriendlyByteBuf buffer) {
        // The size, count and limit are written with m_130130_ and read back with m_130242_; the
        // strings pair m_130070_ with m_130277_.
        buffer.m_130130_(packet.entries.size());
        for (StructureLimitSavedData.LimitStatusEntry entry : packet.entries) {
            buffer.m_130070_(entry.key());
            buffer.m_130070_(entry.dimension());
            buffer.m_130070_(entry.structure());
            buffer.m_130130_(entry.count());
            buffer.m_130130_(entry.limit());
        }
    }

    public static StatusResponsePacket decode(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        StructureLimitSavedData.LimitStatusEntry[] entries = new StructureLimitSavedData.LimitStatusEntry[size];
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the strings are read as key, dimension
            // and structure in encode's order. Reordering the record's components would silently
            // swap fields.
            entries[i] = new StructureLimitSavedData.LimitStatusEntry(
                    buffer.m_130277_(),
                    buffer.m_130277_(),
                    buffer.m_130277_(),
                    buffer.m_130242_(),
                    buffer.m_130242_()
            );
        }
        return new StatusResponsePacket(List.of(entries));
    }

    public static void handle(StatusResponsePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // acceptStatus runs in the work handed to enqueueWork, not directly inside handle.
        context.enqueueWork(() -> StructureLimiterClient.acceptStatus(packet.entries));
        context.setPacketHandled(true);
    }
}

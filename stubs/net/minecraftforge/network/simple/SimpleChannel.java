// Stand-in for Forge 47, not shipped: a channel that carries each packet as bytes from one side to the other.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
	private final Map<Integer, Message<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Integer> indexes = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
		Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		this.byIndex.put(index, new Message<>(encoder, decoder, handler));
		this.indexes.put(type, index);
	}

	public void sendToServer(Object message) {
		deliver(message, Minecraft.m_91087_().connection.player());
	}

	// The mod sends to a connection only towards the client, which has no sender.
	public void sendTo(Object message, Connection connection, NetworkDirection direction) {
		deliver(message, null);
	}

	@SuppressWarnings("unchecked")
	private void deliver(Object message, ServerPlayer sender) {
		Integer index = this.indexes.get(message.getClass());
		if (index == null) {
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
		}
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		buffer.m_130130_(index);
		((Message<Object>) this.byIndex.get(index)).encoder.accept(message, buffer);

		// The receiving side knows the message only by the index that it reads.
		Message<Object> received = (Message<Object>) this.byIndex.get(buffer.m_130242_());
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		received.handler.accept(received.decoder.apply(buffer), () -> context);
	}

	private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
		BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}
}

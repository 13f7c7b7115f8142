// Stand-in for Forge 47, not shipped: what a packet handler is told.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final ServerPlayer sender;

		public Context(ServerPlayer sender) {
			this.sender = sender;
		}

		/**
		 * The sending player on the server side, null on the client side.
		 */
		public ServerPlayer getSender() {
			return this.sender;
		}

		// One thread plays both sides here, so the work runs at once.
		public void enqueueWork(Runnable work) {
			work.run();
		}

		/**
		 * Ignored here; Forge records the flag.
		 */
		public void setPacketHandled(boolean handled) {
		}
	}
}

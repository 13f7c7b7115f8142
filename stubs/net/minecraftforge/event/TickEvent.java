// Stand-in for Forge 47, not shipped: the tick events.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;

public class TickEvent {
	/**
	 * Forge's tick events also carry a type and a side; here only the phase.
	 */
	public final Phase phase;

	protected TickEvent(Phase phase) {
		this.phase = phase;
	}

	public enum Phase {
		START,
		END
	}

	public static class ServerTickEvent extends TickEvent {
		private final MinecraftServer server;

		public ServerTickEvent(Phase phase, MinecraftServer server) {
			super(phase);
			this.server = server;
		}

		public MinecraftServer getServer() {
			return this.server;
		}
	}

	public static class ClientTickEvent extends TickEvent {
		public ClientTickEvent(Phase phase) {
			super(phase);
		}
	}
}

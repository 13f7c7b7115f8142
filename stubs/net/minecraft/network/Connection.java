// Stand-in for Minecraft 1.20.1, not shipped: the link between the client and the server, both in this process.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
	private final ServerPlayer player;

	public Connection(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * The player that this connection carries on the server side.
	 */
	public ServerPlayer player() {
		return this.player;
	}
}

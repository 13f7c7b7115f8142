// Stand-in for Minecraft 1.20.1, not shipped: a player's play connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
	public final Connection f_9742_;

	public ServerGamePacketListenerImpl(Connection connection) {
		this.f_9742_ = connection;
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: the client's player on the server.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer {
	public final ServerGamePacketListenerImpl f_8906_;
	private final ServerLevel level;
	/**
	 * The owner of a single-player world with commands allowed is an operator of the highest level.
	 */
	public int permissionLevel = 4;

	public ServerPlayer(ServerLevel level) {
		this.level = level;
		this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(this));
	}

	public ServerLevel m_284548_() {
		return this.level;
	}

	public boolean m_20310_(int level) {
		return this.permissionLevel >= level;
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: the client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.Connection;

public class Minecraft {
	private static Minecraft instance;

	public final Font f_91062_ = new Font();
	public Screen f_91080_;
	/**
	 * The client's link to the server, set when the game joins it.
	 */
	public Connection connection;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	public void m_91152_(Screen screen) {
		this.f_91080_ = screen;
		if (screen != null) {
			// Size is fixed here; Minecraft takes the scaled window's.
			screen.m_6575_(this, 427, 240);
		}
	}
}

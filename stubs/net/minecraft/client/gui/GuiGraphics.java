// Stand-in for Minecraft 1.20.1, not shipped: records the texts drawn instead of drawing them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
	/**
	 * One line a text, "x,y text"; centred texts give their centre.
	 */
	public final List<String> drawn = new ArrayList<>();

	public void m_280653_(Font font, Component text, int x, int y, int color) {
		this.drawn.add(x + "," + y + " " + text.getString());
	}

	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		this.drawn.add(x + "," + y + " " + text);
		// Six per character here, not the font's widths.
		return x + 6 * text.length();
	}

	public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
	}
}

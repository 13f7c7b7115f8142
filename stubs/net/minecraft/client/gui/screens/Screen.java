// Stand-in for Minecraft 1.20.1, not shipped: a screen and its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	public final List<Button> renderables = new ArrayList<>();
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	protected Font f_96547_;
	protected int f_96543_;
	protected int f_96544_;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_169413_();
		m_7856_();
	}

	protected void m_7856_() {
	}

	/**
	 * The widget joins only renderables here, unlike Minecraft, which also adds it to the screen's
	 * input children and narratables.
	 */
	protected <T extends Button> T m_142416_(T widget) {
		this.renderables.add(widget);
		return widget;
	}

	protected void m_169413_() {
		this.renderables.clear();
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Button button : this.renderables) {
			button.m_88315_(graphics, mouseX, mouseY, partialTick);
		}
	}

	public void m_280273_(GuiGraphics graphics) {
		graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
	}

	public boolean m_7043_() {
		return true;
	}
}

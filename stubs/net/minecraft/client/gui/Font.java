// Stand-in for Minecraft 1.20.1, not shipped: the font that texts are drawn in.
package net.minecraft.client.gui;

public class Font {
}

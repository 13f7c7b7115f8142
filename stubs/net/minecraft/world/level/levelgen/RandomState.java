// Stand-in for Minecraft 1.20.1, not shipped: world generation noise, which nothing here reads.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}

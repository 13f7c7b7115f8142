// Stand-in for Minecraft 1.20.1, not shipped: what a world is seen as by world generation.
package net.minecraft.world.level;

public interface LevelAccessor {
}

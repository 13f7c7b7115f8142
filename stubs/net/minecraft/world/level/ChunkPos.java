// Stand-in for Minecraft 1.20.1, not shipped: a chunk's position.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}

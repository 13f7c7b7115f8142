// Stand-in for Minecraft 1.20.1, not shipped: a chunk section's position, which nothing here reads.
package net.minecraft.core;

public final class SectionPos {
}

// Stand-in for Minecraft 1.20.1, not shipped: a structure type, known by its registry id.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}

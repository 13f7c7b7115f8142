// Stand-in for Minecraft 1.20.1, not shipped: structure templates, which nothing here reads.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public final class StructureTemplateManager {
}

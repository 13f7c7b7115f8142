// Stand-in for Minecraft 1.20.1, not shipped: a set of structures placed together.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

public class StructureSet {
	public record StructureSelectionEntry(Holder<Structure> f_210026_) {
	}
}

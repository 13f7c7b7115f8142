// Stand-in for Minecraft 1.20.1, not shipped: a chunk, holding its structure starts.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkAccess {
	public final Set<Structure> structureStarts = new HashSet<>();
}

// Stand-in for Minecraft 1.20.1, not shipped: a dimension on the server, its chunks kept in memory.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	public final ChunkGenerator generator = new ChunkGenerator();
	public final StructureManager structureManager = new StructureManager(this);
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
		super(dimension);
		this.server = server;
		this.dataStorage = dataStorage;
	}

	public MinecraftServer m_7654_() {
		return this.server;
	}

	public DimensionDataStorage m_8895_() {
		return this.dataStorage;
	}

	/**
	 * An unknown position gets an empty chunk kept in memory, unlike Minecraft, which loads or
	 * generates chunks.
	 */
	public ChunkAccess chunk(ChunkPos pos) {
		return this.chunks.computeIfAbsent(pos, ignored -> new ChunkAccess());
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: the server, with the three vanilla dimensions.
package net.minecraft.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final RegistryAccess registryAccess;

	public MinecraftServer(File worldDir, RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
		for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
			ResourceLocation id = key.m_135782_();
			// Nether and End data sit under dimensions/minecraft/ here, while Minecraft keeps
			// those two in DIM-1 and DIM1.
			File dir = key == Level.f_46428_ ? worldDir : new File(worldDir, "dimensions/" + id.m_135827_() + "/" + id.m_135815_());
			this.levels.put(key, new ServerLevel(this, key, new DimensionDataStorage(new File(dir, "data"))));
		}
	}

	public ServerLevel m_129783_() {
		return this.levels.get(Level.f_46428_);
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return this.levels.get(key);
	}

	public RegistryAccess m_206579_() {
		return this.registryAccess;
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: places structure starts in chunks.
package net.minecraft.world.level.chunk;

import com.nortenix.structurelimiter.mixin.ChunkGeneratorMixin;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Extending the mixin stands for Mixin merging it into this class at load.
public class ChunkGenerator extends ChunkGeneratorMixin {
	private static final String TRY_GENERATE_STRUCTURE = "m_223104_";

	public boolean m_223104_(StructureSet.StructureSelectionEntry entry, StructureManager structureManager,
		RegistryAccess registryAccess, RandomState randomState, StructureTemplateManager templateManager, long seed,
		ChunkAccess chunk, ChunkPos chunkPos, SectionPos sectionPos) {
		Object[] args = {entry, structureManager, registryAccess, randomState, templateManager, seed, chunk, chunkPos, sectionPos};
		Boolean cancelled = inject("HEAD", null, args);
		if (cancelled != null) {
			return cancelled;
		}
		// A chunk holds at most one start of each structure.
		boolean placed = chunk.structureStarts.add(entry.f_210026_().m_203334_());
		Boolean changed = inject("RETURN", placed, args);
		return changed != null ? changed : placed;
	}

	/**
	 * Runs the mixin's handlers at one injection point and gives the return value of one that
	 * cancelled, else null.
	 */
	private Boolean inject(String at, Boolean returnValue, Object[] args) {
		// Handlers run in reflection order, which Java leaves unspecified.
		for (Method handler : ChunkGeneratorMixin.class.getDeclaredMethods()) {
			Inject inject = handler.getAnnotation(Inject.class);
			// Only the first @At is honoured here, unlike Mixin, which injects at each.
			if (inject == null || !List.of(inject.method()).contains(TRY_GENERATE_STRUCTURE) || !inject.at()[0].value().equals(at)) {
				continue;
			}
			CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>(TRY_GENERATE_STRUCTURE, inject.cancellable(), returnValue);
			Object[] withCallback = Arrays.copyOf(args, args.length + 1);
			withCallback[args.length] = callback;
			handler.setAccessible(true);
			try {
				handler.invoke(this, withCallback);
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException(exception);
			}
			if (callback.isCancelled()) {
				return callback.getReturnValue();
			}
		}
		return null;
	}
}

/*
 * Caps structure generation by wrapping the chunk generator's m_223104_ step. At entry it asks a
 * controller for a reservation; the controller is found by class name and called through
 * reflection. A refused reservation cancels the step with false, and an accepted one is parked in
 * a thread-local. At return the parked reservation is released unless the step reported success,
 * so only structures that were placed keep their slot. Any reflection or linkage failure is
 * reported once and treated as permission, so generation then goes on without limits.
 */
package com.nortenix.structurelimiter.mixin;

import java.lang.reflect.Method;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {
    // Reservation taken at HEAD; released at RETURN if the structure was not generated.
    private static final ThreadLocal<Object> STRUCTURE_LIMITER_RESERVATION = new ThreadLocal<>();
    private static final String TRY_GENERATE_STRUCTURE = "m_223104_";
    /**
     * Set on the first failure so the warning and stack trace print only once per run.
     */
    private static boolean structureLimiter$reportedBridgeFailure;

    @Inject(
            method = TRY_GENERATE_STRUCTURE,
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void structureLimiter$beforeTryGenerateStructure(StructureSet.StructureSelectionEntry entry,
                                                             StructureManager structureManager,
                                                             RegistryAccess registryAccess,
                                                             RandomState randomState,
                                                             StructureTemplateManager templateManager,
                                                             long seed,
                                                             ChunkAccess chunk,
                                                             ChunkPos chunkPos,
                                                             SectionPos sectionPos,
                                                             CallbackInfoReturnable<Boolean> cir) {
        // Clears any value left on this thread by an earlier call, so the RETURN handler can't
        // release a reservation taken for a different structure.
        STRUCTURE_LIMITER_RESERVATION.remove();
        LevelAccessor levelAccessor = ((StructureManagerAccessor) structureManager).structureLimiter$level();
        // Levels that are not a ServerLevel are left unlimited and nothing is stored for them.
        if (!(levelAccessor instanceof ServerLevel level)) {
            return;
        }

        Structure structure = entry.f_210026_().m_203334_();
        Object reservation = structureLimiter$reserve(level, registryAccess, structure);
        // A null reservation means the controller couldn't be reached; the structure is then
        // allowed without tracking.
        if (reservation != null && !structureLimiter$allowed(reservation)) {
            // Setting the return value cancels the method, which reports to the caller that no
            // structure was placed.
            cir.setReturnValue(false);
            return;
        }
        if (reservation != null) {
            STRUCTURE_LIMITER_RESERVATION.set(reservation);
        }
    }

    @Inject(
            method = TRY_GENERATE_STRUCTURE,
            at = @At("RETURN"),
            remap = false
    )
    private void structureLimiter$afterTryGenerateStructure(StructureSet.StructureSelectionEntry entry,
                                                            StructureManager structureManager,
                                                            RegistryAccess registryAccess,
                                                            RandomState randomState,
                                                            StructureTemplateManager templateManager,
                                                            long seed,
                                                            ChunkAccess chunk,
                                                            ChunkPos chunkPos,
                                                            SectionPos sectionPos,
                                                            CallbackInfoReturnable<Boolean> cir) {
        Object reservation = STRUCTURE_LIMITER_RESERVATION.get();
        STRUCTURE_LIMITER_RESERVATION.remove();
        // A true result means the structure was placed, so its reservation is kept. A false result
        // hands the slot back through release.
        if (reservation == null || cir.getReturnValue()) {
            return;
        }

        structureLimiter$release(reservation);
    }

    // The controller is looked up by name and invoked reflectively.
    private static Object structureLimiter$reserve(ServerLevel level,
                                                   RegistryAccess registryAccess,
                                                   Structure structure) {
        try {
            Class<?> controller = structureLimiter$class("com.nortenix.structurelimiter.StructureLimitController");
            // The controller needs a public static reserve(ServerLevel, RegistryAccess,
            // Structure). The object it returns needs public allowed(), returning a Boolean, and
            // public release().
            Method reserve = controller.getMethod("reserve", ServerLevel.class, RegistryAccess.class, Structure.class);
            return reserve.invoke(null, level, registryAccess, structure);
        } catch (ReflectiveOperationException | LinkageError exception) {
            structureLimiter$reportBridgeFailure(exception);
            return null;
        }
    }

    private static boolean structureLimiter$allowed(Object reservation) {
        try {
            return (boolean) reservation.getClass().getMethod("allowed").invoke(reservation);
        } catch (ReflectiveOperationException | LinkageError exception) {
            structureLimiter$reportBridgeFailure(exception);
            // A failed query counts as allowed, in line with the warning text.
            return true;
        }
    }

    private static void structureLimiter$release(Object reservation) {
        try {
            reservation.getClass().getMethod("release").invoke(reservation);
        } catch (ReflectiveOperationException | LinkageError exception) {
            structureLimiter$reportBridgeFailure(exception);
        }
    }

    private static Class<?> structureLimiter$class(String name) throws ClassNotFoundException {
        // Tries the thread's context loader first, then the system loader if it is a different
        // one, then Class.forName with the calling class's loader; each miss falls through to the
        // next.
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        if (contextLoader != null) {
            try {
                return Class.forName(name, true, contextLoader);
            } catch (ClassNotFoundException ignored) {
            }
        }

        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
        if (systemLoader != null && systemLoader != contextLoader) {
            try {
                return Class.forName(name, true, systemLoader);
            } catch (ClassNotFoundException ignored) {
            }
        }

        return Class.forName(name);
    }

    private static void structureLimiter$reportBridgeFailure(Throwable throwable) {
        if (structureLimiter$reportedBridgeFailure) {
            return;
        }

        structureLimiter$reportedBridgeFailure = true;
        System.err.println("[Structure Limiter] Failed to access runtime controller; structures will be allowed until this is fixed.");
        throwable.printStackTrace();
    }
}

/*
 * Exposes the level held in StructureManager's f_220460_ field, so ChunkGeneratorMixin can tell
 * whether generation runs in a ServerLevel.
 */
package com.nortenix.structurelimiter.mixin;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureManager.class)
public interface StructureManagerAccessor {
    @Accessor(value = "f_220460_", remap = false)
    LevelAccessor structureLimiter$level();
}

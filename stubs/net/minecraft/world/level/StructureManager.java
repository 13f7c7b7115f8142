// Stand-in for Minecraft 1.20.1, not shipped: a level's structure lookups.
package net.minecraft.world.level;

import com.nortenix.structurelimiter.mixin.StructureManagerAccessor;

// Implementing the accessor stands for Mixin adding it to this class at load.
public class StructureManager implements StructureManagerAccessor {
	private final LevelAccessor f_220460_;

	public StructureManager(LevelAccessor level) {
		this.f_220460_ = level;
	}

	@Override
	public LevelAccessor structureLimiter$level() {
		return this.f_220460_;
	}
}

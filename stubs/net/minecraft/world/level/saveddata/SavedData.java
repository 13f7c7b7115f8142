// Stand-in for Minecraft 1.20.1, not shipped: data saved with a world.
package net.minecraft.world.level.saveddata;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() {
		this.dirty = true;
	}

	public boolean m_77764_() {
		return this.dirty;
	}

	// Only dirty data is written.
	public void m_77757_(File file) {
		if (!this.dirty) {
			return;
		}
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			// Minecraft gzips the tag under a "data" key; this stub writes it raw.
			m_7176_(new CompoundTag()).write(out);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		this.dirty = false;
	}
}

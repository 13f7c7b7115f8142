// Stand-in for Minecraft 1.20.1, not shipped: the saved data of one dimension, a file each.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final File dataFolder;

	public DimensionDataStorage(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		SavedData data = this.cache.get(name);
		if (data == null) {
			File file = file(name);
			if (file.exists()) {
				try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
					// Unlike Minecraft, which reads gzipped NBT from a "data" key and logs a
					// failed read, this stub reads the raw tag and throws.
					data = load.apply(CompoundTag.read(in));
				} catch (IOException exception) {
					throw new UncheckedIOException(exception);
				}
			} else {
				data = create.get();
			}
			this.cache.put(name, data);
		}
		return (T) data;
	}

	public void m_78151_() {
		this.cache.forEach((name, data) -> data.m_77757_(file(name)));
	}

	private File file(String name) {
		return new File(this.dataFolder, name + ".dat");
	}
}

// Stand-in for Forge 47, not shipped: what a mod's constructor registers with the loader.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	private String modId;
	private Path gameDir;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	/**
	 * The loader names the mod whose constructor runs next.
	 */
	public void setActive(String modId, Path gameDir) {
		this.modId = modId;
		this.gameDir = gameDir;
	}

	// The spec reads the file again when it changes, so edits apply while the game runs.
	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		Path file = this.gameDir.resolve("config").resolve(this.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
		try {
			Files.createDirectories(file.getParent());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		spec.setFile(file);
	}
}

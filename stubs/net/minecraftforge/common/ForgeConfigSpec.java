// Stand-in for Forge 47, not shipped: a config's keys, defaults and validators.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
	private Path file;
	private Config config;
	private long loadedModified;

	public synchronized void setFile(Path file) {
		this.file = file;
		this.config = null;
		this.loadedModified = Long.MIN_VALUE;
	}

	/**
	 * Re-reads the file whenever its modification time has moved (night-config 3.6's autoreload
	 * drops a change that comes as more than one event, as most saves do). A file that fails to
	 * parse leaves the last values in force.
	 */
	private synchronized Config config() {
		if (this.file == null) {
			return null;
		}
		long modified = this.file.toFile().lastModified();
		if (modified != this.loadedModified) {
			this.loadedModified = modified;
			try {
				this.config = new TomlParser().parse(this.file, FileNotFoundAction.CREATE_EMPTY);
			} catch (ParsingException exception) {
				System.err.println("Config " + this.file + " kept as it was: " + exception.getMessage());
			}
		}
		return this.config;
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final ForgeConfigSpec spec = new ForgeConfigSpec();

		public Builder push(String name) {
			this.path.add(name);
			return this;
		}

		public Builder pop() {
			this.path.remove(this.path.size() - 1);
			return this;
		}

		// Comments only show in the file that Forge writes, which this stand-in does not.
		public Builder comment(String comment) {
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return new BooleanValue(this.spec, key(name), defaultValue);
		}

		public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
			return new EnumValue<>(this.spec, key(name), defaultValue);
		}

		@SuppressWarnings("unchecked")
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return new ConfigValue<>(this.spec, key(name), defaultValue,
				raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null);
		}

		public ForgeConfigSpec build() {
			return this.spec;
		}

		private String key(String name) {
			return String.join(".", this.path) + (this.path.isEmpty() ? "" : ".") + name;
		}
	}

	public static class ConfigValue<T> {
		private final ForgeConfigSpec spec;
		private final String path;
		private final T defaultValue;
		// Gives null for a value that fails validation.
		private final Function<Object, T> converter;

		ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, Function<Object, T> converter) {
			this.spec = spec;
			this.path = path;
			this.defaultValue = defaultValue;
			this.converter = converter;
		}

		public T get() {
			// With no file set, this gives the default, whereas Forge throws when a value is read
			// before its config has loaded.
			Config config = this.spec.config();
			Object raw = config == null ? null : config.get(this.path);
			T value = raw == null ? null : this.converter.apply(raw);
			// A stored value that fails its converter gives the default here but stays in the
			// file, whereas Forge corrects such values in the file when loading.
			return value == null ? this.defaultValue : value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(ForgeConfigSpec spec, String path, boolean defaultValue) {
			super(spec, path, defaultValue, raw -> raw instanceof Boolean value ? value : null);
		}
	}

	public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
		EnumValue(ForgeConfigSpec spec, String path, E defaultValue) {
			// Only an exact name matches here, whereas Forge's defineEnum accepts names in any
			// case by default.
			super(spec, path, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
				.filter(constant -> constant.name().equals(raw))
				.findFirst()
				.orElse(null));
		}
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: a translatable text.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Component {
	/**
	 * The en_us texts of every loaded mod, filled by the loader.
	 */
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	private final String key;
	private final Object[] args;

	private Component(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static Component m_237115_(String key) {
		return new Component(key, new Object[0]);
	}

	public static Component m_237110_(String key, Object... args) {
		return new Component(key, args);
	}

	// A missing key shows as the key itself, as in Minecraft.
	public String getString() {
		String pattern = LANGUAGE.get(this.key);
		// String.format here; Minecraft fills only %s and %n$s.
		return pattern == null ? this.key : String.format(Locale.ROOT, pattern, this.args);
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: a namespaced id.
package net.minecraft.resources;

import java.util.regex.Pattern;

/**
 * Unchecked here; Minecraft's constructor throws on bad characters.
 */
public record ResourceLocation(String m_135827_, String m_135815_) {
	private static final Pattern VALID = Pattern.compile("([a-z0-9_.-]+:)?[a-z0-9_./-]+");

	/**
	 * Null where the text is no valid id; a bare path takes the namespace "minecraft".
	 */
	public static ResourceLocation m_135820_(String text) {
		if (!VALID.matcher(text).matches()) {
			return null;
		}
		int colon = text.indexOf(':');
		return colon < 0
			? new ResourceLocation("minecraft", text)
			: new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
	}

	@Override
	public String toString() {
		return this.m_135827_ + ":" + this.m_135815_;
	}
}

// Stand-in for Minecraft 1.20.1, not shipped: a key binding that counts its presses.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private int clickCount;

	/**
	 * Key and category are ignored here, unlike Minecraft.
	 */
	public KeyMapping(String name, int key, String category) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void click() {
		this.clickCount++;
	}

	public boolean m_90859_() {
		if (this.clickCount == 0) {
			return false;
		}
		this.clickCount--;
		return true;
	}
}

// Stand-in for Forge 47, not shipped: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER
}

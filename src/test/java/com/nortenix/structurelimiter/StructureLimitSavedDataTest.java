/*
 * Checks that structure counts saved by StructureLimitSavedData hold in a new Game on the same
 * folder. It also checks that saving does not throw while another thread reserves and releases.
 */
package com.nortenix.structurelimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class StructureLimitSavedDataTest {
	@Test
	void countsSavedAtTickEndAndServerStopKeepCapping(@TempDir Path dir) throws IOException {
		Game first = new Game(dir);
		StructureLimitRulesTest.gens(first, "minecraft:overworld", "minecraft:igloo", 3);
		// tick saves the three igloo counts, so the new Game refuses a fourth.
		first.tick();

		// A new game on the same world stands for a new process.
		Game second = new Game(dir);
		assertEquals(false, second.gen("minecraft:overworld", "minecraft:igloo", 5, 5));
		assertEquals(List.of(true, true, true), StructureLimitRulesTest.gens(second, "minecraft:overworld", "minecraft:village_plains", 3));
		// The village counts were made with no tick since; restart saves them, so a fourth village
		// is refused.
		second.restart();
		assertEquals(false, second.gen("minecraft:overworld", "minecraft:village_plains", 5, 5));
	}

	@Test
	void saveWhileAWorkerReservesAndReleasesAStructure(@TempDir Path dir) throws Exception {
		new Game(dir);
		ServerLevel level = Minecraft.m_91087_().connection.player().m_284548_();
		StructureLimitSavedData data = StructureLimitSavedData.get(level);
		ResourceLocation igloo = ResourceLocation.m_135820_("minecraft:igloo");
		AtomicBoolean done = new AtomicBoolean();
		Thread worker = new Thread(() -> {
			while (!done.get()) {
				// Releasing each reservation at once keeps the counts changing while the loop
				// below saves 100000 times. The test fails only if that loop throws.
				data.reserveIfAllowed(level, igloo, 3, true).release();
			}
		});
		worker.start();
		try {
			for (int i = 0; i < 100_000; i++) {
				data.m_7176_(new CompoundTag());
			}
		} finally {
			done.set(true);
			worker.join();
		}
	}
}

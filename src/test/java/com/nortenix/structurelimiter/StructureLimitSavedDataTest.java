package com.nortenix.structurelimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class StructureLimitSavedDataTest {
	@Test
	void countsSavedAtTickEndAndServerStopKeepCapping(@TempDir Path dir) throws IOException {
		Game first = new Game(dir);
		StructureLimitRulesTest.gens(first, "minecraft:overworld", "minecraft:igloo", 3);
		first.tick();

		// A new game on the same world stands for a new process.
		Game second = new Game(dir);
		assertEquals(false, second.gen("minecraft:overworld", "minecraft:igloo", 5, 5));
		assertEquals(List.of(true, true, true), StructureLimitRulesTest.gens(second, "minecraft:overworld", "minecraft:village_plains", 3));
		second.restart();
		assertEquals(false, second.gen("minecraft:overworld", "minecraft:village_plains", 5, 5));
	}
}

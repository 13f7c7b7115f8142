/*
 * Drives the status screen through the Game harness, where screen gives the drawn lines as "x,y
 * text" and click presses a labelled button. The tests cover the full-limit cards, the paging
 * bounds and the reset button at two permission levels.
 */
package com.nortenix.structurelimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class StatusScreenTest {
	private static final String OPEN = "key.structure_limiter.open";

	@TempDir
	Path dir;

	// Nine full limits of 1: eight in the overworld and one in the nether.
	private Game gameWithNineFull() throws IOException {
		// With "*=1", each of the nine structures is full after its one placement.
		Game game = StructureLimitRulesTest.game(this.dir, "limits = [\"*=1\"]\n");
		for (int i = 0; i < 8; i++) {
			game.gen("minecraft:overworld", "test:structure_" + i, 0, 0);
		}
		game.gen("minecraft:the_nether", "minecraft:fortress", 0, 0);
		return game;
	}

	private static long count(List<String> lines, String suffix) {
		return lines.stream().filter(line -> line.endsWith(suffix)).count();
	}

	@Test
	void keyOpensTheScreenWithACardForEachFullLimit() throws IOException {
		Game game = gameWithNineFull();
		game.key(OPEN);
		List<String> lines = game.screen();
		// Nine full entries at six cards per page make two pages, and each card shows 1/1 and an
		// [R] button.
		assertTrue(lines.contains("213,24 9 full limits - page 1 of 2"), lines::toString);
		assertEquals(6, count(lines, " 1/1"));
		assertEquals(6, count(lines, " [R]"));
		assertTrue(lines.contains("59,51 minecraft:overworld"), lines::toString);
	}

	@Test
	void pagingStopsAtTheFirstAndTheLastPage() throws IOException {
		Game game = gameWithNineFull();
		game.key(OPEN);
		game.click("Prev", 1);
		assertEquals(1, count(game.screen(), "page 1 of 2"));
		game.click("Next", 1);
		game.click("Next", 1);
		List<String> lines = game.screen();
		assertEquals(1, count(lines, "page 2 of 2"));
		// The extra Next stays on the last page, which holds the other 9 - 6 = 3 cards.
		assertEquals(3, count(lines, " 1/1"));
	}

	@Test
	void resetButtonRemovesTheCountForOperatorsAndRefreshesTheList() throws IOException {
		Game game = StructureLimitRulesTest.game(this.dir, "limits = [\"*=1\"]\n");
		game.gen("minecraft:overworld", "minecraft:igloo", 0, 0);
		game.key(OPEN);
		ServerPlayer player = Minecraft.m_91087_().connection.player();
		player.permissionLevel = 0;
		// At permission level 0 the reset does nothing: the card still reads 1/1 and a second
		// igloo is still refused.
		game.click("R", 1);
		assertTrue(game.screen().contains("59,62 1/1"));
		assertEquals(false, game.gen("minecraft:overworld", "minecraft:igloo", 1, 0));
		player.permissionLevel = 2;
		// At level 2 the count goes, the list refreshes to its empty text, and the igloo can be
		// placed again.
		game.click("R", 1);
		assertTrue(game.screen().contains("213,120 No structure limit is full"));
		assertEquals(true, game.gen("minecraft:overworld", "minecraft:igloo", 1, 0));
	}
}

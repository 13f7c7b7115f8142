/*
 * Checks the config rules by writing structure_limiter-common.toml into a temporary world folder
 * and asking Game.gen whether each structure start is placed. The helpers game and gens also serve
 * the other test classes.
 */
package com.nortenix.structurelimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class StructureLimitRulesTest {
	@TempDir
	Path dir;

	static Game game(Path dir, String rules) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/structure_limiter-common.toml"), "[rules]\n" + rules);
		return new Game(dir);
	}

	// Places the structure in chunks 0 to count - 1 of the dimension.
	static List<Boolean> gens(Game game, String dimension, String structure, int count) {
		List<Boolean> placed = new ArrayList<>();
		for (int x = 0; x < count; x++) {
			placed.add(game.gen(dimension, structure, x, 0));
		}
		return placed;
	}

	@Test
	void defaultsCapEachStructureAtThreeAndReleaseFailedPlacements() throws IOException {
		Game game = new Game(this.dir);
		// Without a config, each structure is capped at three per dimension: this village counts
		// 1, chunks 1 and 2 bring it to 3, and chunk 3 is refused.
		assertEquals(true, game.gen("minecraft:overworld", "minecraft:village_plains", 0, 0));
		// Chunk 0 already holds a village, so the slot reserved for it again is given back.
		assertEquals(List.of(false, true, true, false), gens(game, "minecraft:overworld", "minecraft:village_plains", 4));
		// The nether keeps its own count, so a village is placed there.
		assertEquals(true, game.gen("minecraft:the_nether", "minecraft:village_plains", 0, 0));
		// Strongholds are not capped by the defaults.
		assertEquals(List.of(true, true, true, true), gens(game, "minecraft:overworld", "minecraft:stronghold", 4));
	}

	@Test
	void whitelistExcludeAndMostSpecificLimitShareOneCountAcrossDimensions() throws IOException {
		Game game = game(this.dir, """
			mode = "WHITELIST"
			count_by_dimension = false
			whitelist = ["minecraft:village_*", "minecraft:igloo"]
			exclude = ["minecraft:igloo"]
			limits = ["*=2", "minecraft:village_plains=1", "minecraft:village_desert=0", "bad", "minecraft:village_taiga=-2", "a=b=3"]
			""");
		assertEquals(List.of(true), gens(game, "minecraft:overworld", "minecraft:village_plains", 1));
		// With count_by_dimension = false, the overworld plains village also uses up its limit of
		// 1 in the end.
		assertEquals(List.of(false), gens(game, "minecraft:the_end", "minecraft:village_plains", 1));
		// A limit of 0 refuses even the first desert village.
		assertEquals(List.of(false), gens(game, "minecraft:overworld", "minecraft:village_desert", 1));
		// Taiga's -2 does not take effect and the wildcard's 2 does: two are placed and the third
		// is refused.
		assertEquals(List.of(true, true, false), gens(game, "minecraft:overworld", "minecraft:village_taiga", 3));
		// Exclude overrides the whitelist, so the igloo is not capped, and desert_pyramid, which
		// is not on the whitelist, is not capped either.
		assertEquals(List.of(true, true, true), gens(game, "minecraft:overworld", "minecraft:igloo", 3));
		assertEquals(List.of(true, true, true), gens(game, "minecraft:overworld", "minecraft:desert_pyramid", 3));
	}

	@Test
	void blacklistCapsOnlyTheStructuresItNamesAndEditsApplyAtOnce() throws IOException {
		Game game = game(this.dir, "mode = \"BLACKLIST\"\nblacklist = [\"minecraft:igloo\"]\nlimits = [\"*=1\"]\n");
		assertEquals(List.of(true, false), gens(game, "minecraft:overworld", "minecraft:igloo", 2));
		assertEquals(List.of(true, true), gens(game, "minecraft:overworld", "minecraft:village_plains", 2));

		Path config = this.dir.resolve("config/structure_limiter-common.toml");
		Files.writeString(config, "[rules]\nblacklist = [\"minecraft:igloo\"]\nlimits = [\"*=2\"]\n");
		// Moving the file's time forward makes the next placement see the edit, where "*=2" lets a
		// second igloo through.
		config.toFile().setLastModified(config.toFile().lastModified() + 2000);
		assertEquals(true, game.gen("minecraft:overworld", "minecraft:igloo", 1, 0));
	}
}

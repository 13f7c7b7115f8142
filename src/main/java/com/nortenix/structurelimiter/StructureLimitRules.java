/*
 * Turns the config's string lists into matchers and answers which numeric cap, if any, applies to
 * a structure id. An id is capped only when no exclude pattern matches it, the list chosen by the
 * mode matches it, and at least one limit rule matches it. Among matching limit rules, the one
 * with the most literal characters wins. Patterns treat '*' as any run of characters and must
 * match the whole id. load snapshots the current config values into immutable lists.
 */
package com.nortenix.structurelimiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.OptionalInt;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

public final class StructureLimitRules {
	private final StructureLimiterConfig.Mode mode;
	private final boolean countByDimension;
	private final List<PatternRule> whitelist;
	private final List<PatternRule> blacklist;
	private final List<PatternRule> exclude;
	private final List<LimitRule> limits;

	private StructureLimitRules(
		StructureLimiterConfig.Mode mode,
		boolean countByDimension,
		List<PatternRule> whitelist,
		List<PatternRule> blacklist,
		List<PatternRule> exclude,
		List<LimitRule> limits
	) {
		this.mode = mode;
		this.countByDimension = countByDimension;
		this.whitelist = whitelist;
		this.blacklist = blacklist;
		this.exclude = exclude;
		this.limits = limits;
	}

	public static StructureLimitRules load() {
		return new StructureLimitRules(
			StructureLimiterConfig.MODE.get(),
			StructureLimiterConfig.COUNT_BY_DIMENSION.get(),
			compilePatterns(StructureLimiterConfig.WHITELIST.get()),
			compilePatterns(StructureLimiterConfig.BLACKLIST.get()),
			compilePatterns(StructureLimiterConfig.EXCLUDE.get()),
			compileLimits(StructureLimiterConfig.LIMITS.get())
		);
	}

	public boolean countByDimension() {
		return this.countByDimension;
	}

	/**
	 * With the defaults (exclude minecraft:stronghold, blacklist *, limits *=3),
	 * minecraft:village_plains passes exclude, matches "*" and gets 3, while minecraft:stronghold
	 * returns empty and stays uncapped.
	 */
	public OptionalInt limitFor(ResourceLocation structureId) {
		if (matches(this.exclude, structureId)) {
			return OptionalInt.empty();
		}

		boolean selected = this.mode == StructureLimiterConfig.Mode.WHITELIST
			? matches(this.whitelist, structureId)
			: matches(this.blacklist, structureId);
		if (!selected) {
			return OptionalInt.empty();
		}

		// The most specific matching limit rule wins.
		return this.limits.stream()
			.filter(rule -> rule.matches(structureId))
			.max(Comparator.comparingInt(LimitRule::specificity))
			.map(rule -> OptionalInt.of(rule.limit()))
			.orElseGet(OptionalInt::empty);
	}

	private static boolean matches(List<PatternRule> rules, ResourceLocation id) {
		for (PatternRule rule : rules) {
			if (rule.matches(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Entries are trimmed, and blank entries are skipped instead of turning into a pattern that
	 * matches only the empty string.
	 */
	private static List<PatternRule> compilePatterns(List<? extends String> values) {
		List<PatternRule> result = new ArrayList<>();
		for (String value : values) {
			String trimmed = value.trim();
			if (!trimmed.isEmpty()) {
				result.add(new PatternRule(trimmed));
			}
		}
		return List.copyOf(result);
	}

	private static List<LimitRule> compileLimits(List<? extends String> values) {
		List<LimitRule> result = new ArrayList<>();
		for (String value : values) {
			// Splitting with a limit of 2 cuts only at the first '=', so "a=b=1" gives count text
			// "b=1", which fails to parse and is dropped. Entries without '=', with non-numeric
			// counts or with negative counts are dropped silently. A count of 0 is kept and denies
			// every placement.
			String[] parts = value.trim().split("=", 2);
			if (parts.length != 2) {
				continue;
			}

			try {
				int limit = Integer.parseInt(parts[1].trim());
				if (limit >= 0) {
					result.add(new LimitRule(parts[0].trim(), limit));
				}
			} catch (NumberFormatException ignored) {
			}
		}
		return List.copyOf(result);
	}

	private static final class LimitRule {
		private final PatternRule pattern;
		private final int limit;

		private LimitRule(String pattern, int limit) {
			this.pattern = new PatternRule(pattern);
			this.limit = limit;
		}

		private boolean matches(ResourceLocation id) {
			return this.pattern.matches(id);
		}

		private int specificity() {
			return this.pattern.specificity();
		}

		private int limit() {
			return this.limit;
		}
	}

	private static final class PatternRule {
		private final Pattern regex;
		private final int specificity;

		private PatternRule(String pattern) {
			// Only '*' is special; every other character matches itself.
			this.regex = Pattern.compile(Arrays.stream(pattern.split("\\*", -1))
				.map(Pattern::quote)
				.collect(Collectors.joining(".*")));
			// Specificity counts the non-wildcard characters, for example 10 for "minecraft:*".
			this.specificity = pattern.replace("*", "").length();
		}

		private boolean matches(ResourceLocation id) {
			// The whole "namespace:path" string must match, so "village" alone never matches
			// minecraft:village_plains.
			return this.regex.matcher(id.toString()).matches();
		}

		private int specificity() {
			return this.specificity;
		}
	}
}

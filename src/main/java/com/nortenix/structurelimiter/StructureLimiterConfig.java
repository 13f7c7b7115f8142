/*
 * Declares the common config spec under a "rules" section: the mode, the count_by_dimension flag
 * and four string lists. StructureLimitRules reads these values each time it builds rules. The
 * defaults cap every structure except minecraft:stronghold at 3, counted separately per dimension.
 */
package com.nortenix.structurelimiter;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class StructureLimiterConfig {
	public enum Mode {
		WHITELIST,
		BLACKLIST
	}

	public static final ForgeConfigSpec SPEC;
	static final ForgeConfigSpec.EnumValue<Mode> MODE;
	static final ForgeConfigSpec.BooleanValue COUNT_BY_DIMENSION;
	static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST;
	static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
	static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDE;
	static final ForgeConfigSpec.ConfigValue<List<? extends String>> LIMITS;

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		// push and pop place every key below inside the "rules" section.
		builder.push("rules");

		MODE = builder
			.comment("WHITELIST = 只限制白名单匹配的结构。BLACKLIST = 限制黑名单匹配的结构。")
			.defineEnum("mode", Mode.BLACKLIST);
		COUNT_BY_DIMENSION = builder
			.comment("true = 每个维度单独计数。false = 整个存档共享计数。")
			.define("count_by_dimension", true);
		WHITELIST = builder
			.comment("白名单模式下会被限制的结构匹配规则，支持 * 通配符。")
			.defineListAllowEmpty("whitelist", List.of(), StructureLimiterConfig::isString);
		BLACKLIST = builder
			.comment("黑名单模式下会被限制的结构匹配规则，支持 * 通配符。默认 * 表示限制所有结构。")
			.defineListAllowEmpty("blacklist", List.of("*"), StructureLimiterConfig::isString);
		EXCLUDE = builder
			.comment("永远不限制的结构匹配规则。")
			.defineListAllowEmpty("exclude", List.of("minecraft:stronghold"), StructureLimiterConfig::isString);
		LIMITS = builder
			.comment("限制条目，格式为 匹配规则=最大数量。更具体的规则优先级更高。")
			.defineListAllowEmpty("limits", List.of("*=3"), StructureLimiterConfig::isString);

		builder.pop();
		SPEC = builder.build();
	}

	private StructureLimiterConfig() {
	}

	private static boolean isString(Object value) {
		return value instanceof String;
	}
}

/*
 * Decides whether one structure may be placed under the configured caps. reserve resolves the
 * structure's registry id, asks StructureLimitRules for a limit, and only when a limit applies
 * takes a counted slot from StructureLimitSavedData. Otherwise it returns an allowed reservation
 * that holds no data or key, so releasing it changes nothing.
 */
package com.nortenix.structurelimiter;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureLimitController {
	private StructureLimitController() {
	}

	public static StructureLimitSavedData.Reservation reserve(
		ServerLevel level,
		RegistryAccess registryAccess,
		Structure structure
	) {
		ResourceLocation id = structureId(registryAccess, structure).orElse(null);
		if (id == null) {
			return StructureLimitSavedData.Reservation.allowed(null, null);
		}

		// Rules are re-read from the config and recompiled on every call.
		StructureLimitRules rules = StructureLimitRules.load();
		OptionalInt limit = rules.limitFor(id);
		if (limit.isEmpty()) {
			return StructureLimitSavedData.Reservation.allowed(null, null);
		}

		StructureLimitSavedData data = StructureLimitSavedData.get(level);
		// The limit check and the increment happen inside one synchronized call, so two
		// reservations on the same data object cannot both take the last free slot.
		return data.reserveIfAllowed(level, id, limit.getAsInt(), rules.countByDimension());
	}

	private static Optional<ResourceLocation> structureId(RegistryAccess registryAccess, Structure structure) {
		// The id is looked up in the Registry<Structure>; a null result becomes an empty Optional,
		// and the caller then allows placement uncounted.
		Registry<Structure> structures = registryAccess.m_175515_(Registries.f_256944_);
		return Optional.ofNullable(structures.m_7981_(structure));
	}
}

/*
 * Persists placement counts per key and hands out reservations against them. reserveIfAllowed
 * increments a key that is below its limit, Reservation.release gives the slot back, reset drops a
 * key, and fullEntries reports keys at or over the limit the current rules give them. Every change
 * marks the data dirty and sets a static flag, which flushIfRequested consumes to trigger one
 * save. The counts are stored as ints in a "Counts" compound.
 */
package com.nortenix.structurelimiter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class StructureLimitSavedData extends SavedData {
	private static final String FILE_ID = "structure_limiter_counts";
	private static final String COUNTS_TAG = "Counts";
	/**
	 * The flag is static, so a change in any instance requests the flush. getAndSet clears it, so
	 * several changes made before one flush lead to a single save.
	 */
	private static final AtomicBoolean SAVE_REQUESTED = new AtomicBoolean();

	private final Map<String, Integer> counts = new HashMap<>();

	public static StructureLimitSavedData get(ServerLevel level) {
		return level.m_7654_()
			.m_129783_()
			.m_8895_()
			.m_164861_(StructureLimitSavedData::load, StructureLimitSavedData::new, FILE_ID);
	}

	private static StructureLimitSavedData load(CompoundTag tag) {
		StructureLimitSavedData data = new StructureLimitSavedData();
		CompoundTag countsTag = tag.m_128469_(COUNTS_TAG);
		// Each entry in the stored compound is read back as an int count under its key.
		for (String key : countsTag.m_128431_()) {
			data.counts.put(key, countsTag.m_128451_(key));
		}
		return data;
	}

	@Override
	public synchronized CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag countsTag = new CompoundTag();
		this.counts.forEach(countsTag::m_128405_);
		tag.m_128365_(COUNTS_TAG, countsTag);
		return tag;
	}

	public synchronized Reservation reserveIfAllowed(
		Level dimension,
		ResourceLocation structureId,
		int limit,
		boolean countByDimension
	) {
		String key = key(dimension, structureId, countByDimension);
		int current = this.counts.getOrDefault(key, 0);
		// With a limit of 3, counts 0, 1 and 2 are allowed and become 1, 2 and 3, and the fourth
		// request is denied. With a limit of 0, every request is denied.
		if (current >= limit) {
			return Reservation.denied();
		}

		this.counts.put(key, current + 1);
		markChanged();
		// The reservation carries this instance and the key, so that release can undo exactly this
		// increment.
		return Reservation.allowed(this, key);
	}

	private synchronized void release(String key) {
		int current = this.counts.getOrDefault(key, 0);
		// A count of 1 or less, including a missing key read as 0, removes the key, so the map
		// holds only positive counts. A release on a missing key still requests a save.
		if (current <= 1) {
			this.counts.remove(key);
		} else {
			this.counts.put(key, current - 1);
		}
		markChanged();
	}

	public synchronized List<LimitStatusEntry> fullEntries(StructureLimitRules rules) {
		// Limits are worked out again from the given rules. A key whose limit was raised above its
		// count, or that no longer gets a limit (-1), is not reported as full.
		return this.counts.entrySet().stream()
			.map(entry -> toStatusEntry(entry.getKey(), entry.getValue(), rules))
			.filter(LimitStatusEntry::full)
			.toList();
	}

	public synchronized void reset(String key) {
		if (this.counts.remove(key) != null) {
			markChanged();
		}
	}

	public static void flushIfRequested(MinecraftServer server) {
		// The flag is cleared before the null checks, so a request made while no server or level
		// is available is dropped, not kept for later.
		if (!SAVE_REQUESTED.getAndSet(false) || server == null || server.m_129783_() == null) {
			return;
		}

		server.m_129783_().m_8895_().m_78151_();
	}

	private void markChanged() {
		m_77762_();
		SAVE_REQUESTED.set(true);
	}

	private static LimitStatusEntry toStatusEntry(String key, int count, StructureLimitRules rules) {
		int split = key.indexOf('|');
		// Keys without '|', or with nothing after it, are reported with dimension "*", the whole
		// key as the structure and limit -1, so they never count as full.
		if (split < 0 || split == key.length() - 1) {
			return new LimitStatusEntry(key, "*", key, count, -1);
		}

		String dimension = key.substring(0, split);
		String structure = key.substring(split + 1);
		// A structure part that yields no ResourceLocation gets limit -1.
		OptionalInt limit = ResourceLocation.m_135820_(structure) == null
			? OptionalInt.empty()
			: rules.limitFor(ResourceLocation.m_135820_(structure));
		return new LimitStatusEntry(key, dimension, structure, count, limit.orElse(-1));
	}

	// Keys have the form "dimension|structure"; "*" stands for all dimensions.
	private static String key(Level dimension, ResourceLocation structureId, boolean countByDimension) {
		// With countByDimension false, every dimension shares a key such as
		// "*|minecraft:village_plains".
		String dimensionId = countByDimension
			? dimension.m_46472_().m_135782_().toString()
			: "*";
		return dimensionId + "|" + structureId;
	}

	public record LimitStatusEntry(String key, String dimension, String structure, int count, int limit) {
		public boolean full() {
			// A negative limit means no cap applies. Using >= also reports keys whose count sits
			// above a limit that was later lowered.
			return this.limit >= 0 && this.count >= this.limit;
		}
	}

	public static final class Reservation {
		/**
		 * Denials share one instance with no data or key, so releasing one does nothing.
		 */
		private static final Reservation DENIED = new Reservation(false, null, null);

		private final boolean allowed;
		private final StructureLimitSavedData data;
		private final String key;

		private Reservation(boolean allowed, StructureLimitSavedData data, String key) {
			this.allowed = allowed;
			this.data = data;
			this.key = key;
		}

		static Reservation allowed(StructureLimitSavedData data, String key) {
			return new Reservation(true, data, key);
		}

		static Reservation denied() {
			return DENIED;
		}

		public boolean allowed() {
			return this.allowed;
		}

		public void release() {
			// Only reservations that actually took a slot carry both data and key. Uncounted
			// allowed reservations from the controller pass through as no-ops.
			if (this.allowed && this.data != null && this.key != null) {
				this.data.release(this.key);
			}
		}
	}
}

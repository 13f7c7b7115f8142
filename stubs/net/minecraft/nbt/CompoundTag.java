// Stand-in for Minecraft 1.20.1, not shipped: a map of int and compound tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
	// Each value is an Integer or a CompoundTag.
	private final Map<String, Object> tags = new HashMap<>();

	public void m_128405_(String key, int value) {
		this.tags.put(key, value);
	}

	public void m_128365_(String key, CompoundTag value) {
		this.tags.put(key, value);
	}

	public int m_128451_(String key) {
		return this.tags.get(key) instanceof Integer value ? value : 0;
	}

	public CompoundTag m_128469_(String key) {
		return this.tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
	}

	public Set<String> m_128431_() {
		return this.tags.keySet();
	}

	/**
	 * The stand-in's own file form: for each entry a type byte (1 int, 2 compound), the key and the
	 * value; a 0 byte ends the compound.
	 */
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Object> entry : this.tags.entrySet()) {
			out.writeByte(entry.getValue() instanceof Integer ? 1 : 2);
			out.writeUTF(entry.getKey());
			if (entry.getValue() instanceof Integer value) {
				out.writeInt(value);
			} else {
				((CompoundTag) entry.getValue()).write(out);
			}
		}
		out.writeByte(0);
	}

	public static CompoundTag read(DataInput in) throws IOException {
		CompoundTag tag = new CompoundTag();
		for (int type = in.readByte(); type != 0; type = in.readByte()) {
			String key = in.readUTF();
			tag.tags.put(key, type == 1 ? (Object) in.readInt() : read(in));
		}
		return tag;
	}
}

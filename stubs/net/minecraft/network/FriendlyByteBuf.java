// Stand-in for Minecraft 1.20.1, not shipped: a growable byte buffer with Minecraft's VarInts and UTF strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
	private byte[] bytes = new byte[32];
	private int writerIndex;
	private int readerIndex;

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte next = readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
		}
		throw new IllegalStateException("VarInt too big");
	}

	/**
	 * A string of any length passes here, unlike Minecraft, whose writeUtf and readUtf throw past
	 * 32767 characters.
	 */
	public FriendlyByteBuf m_130070_(String text) {
		byte[] utf = text.getBytes(StandardCharsets.UTF_8);
		m_130130_(utf.length);
		for (byte next : utf) {
			writeByte(next);
		}
		return this;
	}

	public String m_130277_() {
		int length = m_130242_();
		if (length < 0 || length > this.writerIndex - this.readerIndex) {
			throw new IllegalStateException("String of " + length + " bytes past the end");
		}
		String text = new String(this.bytes, this.readerIndex, length, StandardCharsets.UTF_8);
		this.readerIndex += length;
		return text;
	}

	public void writeByte(int value) {
		if (this.writerIndex == this.bytes.length) {
			this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
		}
		this.bytes[this.writerIndex++] = (byte) value;
	}

	public byte readByte() {
		if (this.readerIndex == this.writerIndex) {
			throw new IndexOutOfBoundsException("Read past the end");
		}
		return this.bytes[this.readerIndex++];
	}
}

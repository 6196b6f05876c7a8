// Stand-in for the game's FriendlyByteBuf: a netty buffer with strings and NBT on top.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeInt(int value) { buf.writeInt(value); }
    public int readInt() { return buf.readInt(); }
    public void writeFloat(float value) { buf.writeFloat(value); }
    public float readFloat() { return buf.readFloat(); }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is written as a four-byte int in this stub. The game's writeUtf writes a
        // VarInt length and rejects strings over its maximum length.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public String m_130277_() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A null tag is written as a single false. */
    public void m_130079_(CompoundTag tag) {
        buf.writeBoolean(tag != null);
        try {
            if (tag != null) CompoundTag.write(new ByteBufOutputStream(buf), tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public CompoundTag m_130260_() {
        try {
            return buf.readBoolean() ? (CompoundTag) CompoundTag.read(new ByteBufInputStream(buf)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

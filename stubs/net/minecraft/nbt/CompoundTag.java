// Stand-in for the game's CompoundTag: named values (numbers, booleans, strings, tags), with a small binary form of its own.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /**
     * The element type is ignored here; the game's CompoundTag gives an empty list when the stored
     * list holds another tag type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean m_128441_(String key) { return contains(key); }
    public int m_128451_(String key) { return getInt(key); }
    public float m_128457_(String key) { return getFloat(key); }
    public String m_128461_(String key) { return getString(key); }
    public ListTag m_128437_(String key, int type) { return getList(key, type); }
    public void m_128405_(String key, int value) { putInt(key, value); }
    public void m_128350_(String key, float value) { putFloat(key, value); }
    public void m_128359_(String key, String value) { putString(key, value); }
    public void m_128365_(String key, Tag tag) { put(key, tag); }
    public void m_128473_(String key) { remove(key); }

    @Override
    public String toString() {
        // Prints the Java map form, with = between key and value, not the game's SNBT text with
        // colons and type suffixes.
        return values.toString();
    }

    /** Each value is written as a type letter and its text; compounds and lists as a count and their entries. */
    public static void write(DataOutput out, Object value) throws IOException {
        if (value instanceof CompoundTag tag) {
            out.writeByte('c');
            out.writeInt(tag.values.size());
            for (Map.Entry<String, Object> e : tag.values.entrySet()) {
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
        } else if (value instanceof ListTag list) {
            out.writeByte('l');
            out.writeInt(list.size());
            for (Tag t : list) write(out, t);
        } else {
            out.writeByte(value instanceof StringTag ? 't' : value.getClass().getSimpleName().charAt(0));
            out.writeUTF(value instanceof StringTag s ? s.value() : value.toString());
        }
    }

    public static Object read(DataInput in) throws IOException {
        char type = (char) in.readByte();
        if (type == 'c') {
            CompoundTag tag = new CompoundTag();
            for (int n = in.readInt(); n > 0; n--) tag.values.put(in.readUTF(), read(in));
            return tag;
        }
        if (type == 'l') {
            ListTag list = new ListTag();
            for (int n = in.readInt(); n > 0; n--) list.add((Tag) read(in));
            return list;
        }
        String text = in.readUTF();
        return switch (type) {
            case 'I' -> Integer.valueOf(text);
            case 'F' -> Float.valueOf(text);
            case 'D' -> Double.valueOf(text);
            case 'B' -> Boolean.valueOf(text);
            case 't' -> StringTag.valueOf(text);
            default -> text;
        };
    }
}

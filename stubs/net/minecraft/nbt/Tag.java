// Stand-in for the game's NBT Tag: what a CompoundTag or ListTag holds besides plain values, and the string tag's type id.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_STRING = 8;
}

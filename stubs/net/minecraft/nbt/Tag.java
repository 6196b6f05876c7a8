// Stand-in for the game's NBT Tag: what a CompoundTag or ListTag holds besides plain values.
package net.minecraft.nbt;

public interface Tag {
}

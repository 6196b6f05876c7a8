// Stand-in for the game's Item: an item kind, named by its registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257033_.getKey(this));
    }
}

// Stand-in for the game's Items: the few items the mod and its example use, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_42009_ = register("chest");
    public static final Item DIAMOND = register("diamond");
    /** The status tab's icon. */
    public static final Item f_42614_ = register("book");

    private static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), new Item());
    }
}

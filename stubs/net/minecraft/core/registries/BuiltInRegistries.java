// Stand-in for the game's BuiltInRegistries: the entity type and item registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("pig");
    public static final Registry<Item> f_257033_ = new Registry<>("air");
}

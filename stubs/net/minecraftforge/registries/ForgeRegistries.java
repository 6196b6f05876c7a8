// Stand-in for Forge's ForgeRegistries: the entity type registry and the attribute registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.ENTITY_TYPE;
    public static final Registry<Attribute> ATTRIBUTES = new Registry<>(null);
}

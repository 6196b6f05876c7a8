// Stand-in for Forge's EntityAttributeModificationEvent: mods add attributes to entity types, at their default value.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    /** An attribute the type already has keeps its value. */
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        type.attributes.putIfAbsent(attribute, attribute.getDefaultValue());
    }
}

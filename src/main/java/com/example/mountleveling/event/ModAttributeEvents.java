/*
 * Adds attributes when entity attributes are built: the experience-gain attribute on players, and
 * armor, knockback resistance, jump strength, movement speed, max health and fall resistance on
 * each type in Config.allowedEntities, so getAttribute in the leveling handlers can return
 * instances for them.
 */
package com.example.mountleveling.event;

import com.example.mountleveling.Config;
import com.example.mountleveling.init.ModAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributeEvents {
    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void onModifyAttributes(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, ModAttributes.HORSE_EXP_GAIN.get());

        // Config.allowedEntities must already be loaded when this mod-bus event fires, or no mount
        // types get the attributes.
        for (String idStr : Config.allowedEntities) {
            try {
                // The registry lookup is cast to a living-entity type; a null lookup is skipped,
                // and an id that cannot be parsed only prints a message instead of stopping
                // registration.
                EntityType<? extends LivingEntity> entityType = (EntityType<? extends LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(idStr));
                if (entityType != null) {
                    event.add(entityType, Attributes.ARMOR);
                    event.add(entityType, Attributes.KNOCKBACK_RESISTANCE);
                    event.add(entityType, Attributes.JUMP_STRENGTH);
                    event.add(entityType, Attributes.MOVEMENT_SPEED);
                    event.add(entityType, Attributes.MAX_HEALTH);
                    event.add(entityType, ModAttributes.FALL_RESISTANCE.get());
                }
            } catch (Exception e) {
                System.out.println("[MountLeveling] Failed to add attributes for: " + idStr);
            }
        }
    }
}

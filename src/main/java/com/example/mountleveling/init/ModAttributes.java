/*
 * Registers two ranged attributes under the "mount_leveling" namespace through one
 * DeferredRegister. register must attach it to the mod event bus before the RegistryObjects below
 * can be resolved.
 */
package com.example.mountleveling.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "mount_leveling");

    /**
     * Defaults to 1.0 and is limited to the range 0 to 100.
     */
    public static final RegistryObject<Attribute> HORSE_EXP_GAIN = ATTRIBUTES.register("horse_exp_gain",
            () -> new RangedAttribute("attribute.mount_leveling.horse_exp_gain", 1.0D, 0.0D, 100.0D).m_22084_(true));

    /**
     * Ranges from 0 to 1, so four FALL_RESISTANCE stacks at 0.25 each reach the ceiling of 1.0.
     */
    public static final RegistryObject<Attribute> FALL_RESISTANCE = ATTRIBUTES.register("fall_resistance",
            () -> new RangedAttribute("attribute.mount_leveling.fall_resistance", 0.0D, 0.0D, 1.0D).m_22084_(true));

    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}

package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    @Test
    void loaderConstructsTheModAndRegistersItsParts() {
        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(0).getSpec());
        var expGain = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("mount_leveling:horse_exp_gain"));
        var fallResistance = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("mount_leveling:fall_resistance"));
        assertEquals(1.0, player.getAttributeValue(expGain));
        AbstractHorse horse = spawn(1, "normal");
        assertNotNull(horse.getAttribute(fallResistance));
        assertNull(EntityType.PIG.create(server.overworld).getAttribute(fallResistance));
        // HorseLevelEvents is on the Forge bus: the join handler put the level bonus on the horse.
        assertNotNull(horse.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED).m_22111_(
                com.example.mountleveling.event.HorseLevelEvents.SPEED_MODIFIER_UUID));
    }
}

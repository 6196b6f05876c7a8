/*
 * Loads the mod through ModLoader and checks that each registration reached the game: the config
 * spec, the config load handler, both custom attributes, the entity join handler and the client
 * screen handler. It then reloads as a dedicated server to show that the screen handler is left
 * out there.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.*;

import com.example.mountleveling.event.HorseLevelEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    @Test
    void loaderConstructsTheModAndRegistersItsHandlersOnTheirBuses() throws Exception {
        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(0).getSpec());
        // ModTest sets allowedEntities to one entry before loading, so five entries means the
        // default from the loaded file replaced it.
        assertEquals(5, Config.allowedEntities.size(), "Config.onLoad ran on the mod bus");
        var expGain = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("mount_leveling:horse_exp_gain"));
        var fallResistance = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("mount_leveling:fall_resistance"));
        // The exp gain attribute is on the player with base 1.0, so riding exp is not scaled
        // unless something raises it.
        assertEquals(1.0, player.getAttributeValue(expGain));
        AbstractHorse horse = spawn(1, "normal");
        assertNotNull(horse.getAttribute(fallResistance));
        // Fall resistance is attached to horses but not to pigs.
        assertNull(EntityType.PIG.create(server.overworld).getAttribute(fallResistance));
        assertNotNull(horse.getAttribute(Attributes.MOVEMENT_SPEED).m_22111_(HorseLevelEvents.SPEED_MODIFIER_UUID), "join handler ran");

        HorseInventoryScreen screen = new HorseInventoryScreen(horse, player.m_150109_());
        new Minecraft(player).m_91152_(screen);
        assertEquals(6, screen.widgets.size(), "ClientGuiEvents on the client");
        ModLoader.load(gameDir, Dist.DEDICATED_SERVER);
        // After the reload as DEDICATED_SERVER a new server and player are made, and the same
        // screen then gets no widgets.
        player = new MinecraftServer().addPlayer();
        new Minecraft(player).m_91152_(screen);
        assertEquals(0, screen.widgets.size(), "and not on a dedicated server");
    }
}

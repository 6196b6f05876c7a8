/*
 * Sets the mod up when the loader constructs it. The constructor adds the mod's attributes to the
 * mod event bus, registers the common config spec and registers both packet types on one shared
 * network channel.
 */
package com.example.mountleveling;

import com.example.mountleveling.init.ModAttributes;
import com.example.mountleveling.network.SellMountPacket;
import com.example.mountleveling.network.SyncMountLevelPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("mount_leveling")
public class ExampleMod {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The client and server checks both accept only this same version string, so a peer that
     * reports a different one is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mount_leveling", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public ExampleMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModAttributes.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Ids 0 and 1 tag each packet on the wire, so both sides must register the same classes
        // under the same ids.
        CHANNEL.registerMessage(0, SyncMountLevelPacket.class, SyncMountLevelPacket::encode, SyncMountLevelPacket::decode, SyncMountLevelPacket::handle);
        CHANNEL.registerMessage(1, SellMountPacket.class, SellMountPacket::encode, SellMountPacket::decode, SellMountPacket::handle);
    }
}

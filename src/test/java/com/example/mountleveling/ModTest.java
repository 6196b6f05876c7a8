package com.example.mountleveling;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod through the stand-in loader, starts a server and lets a player join. */
abstract class ModTest {
    @TempDir
    Path gameDir;
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void startGame() throws Exception {
        ModLoader.load(gameDir, Dist.CLIENT);
        server = new MinecraftServer();
        player = server.addPlayer();
    }

    AbstractHorse spawn(int level, String personality) {
        AbstractHorse horse = EntityType.HORSE.create(server.overworld);
        horse.getPersistentData().putInt("HorseLevel", level);
        horse.getPersistentData().putString("HorsePersonality", personality);
        server.overworld.addFreshEntity(horse);
        return horse;
    }
}

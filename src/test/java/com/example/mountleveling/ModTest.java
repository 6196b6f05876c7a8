package com.example.mountleveling;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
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
        // A new game starts with Config's initial values, which the attribute event reads.
        Config.allowedEntities = List.of("minecraft:horse");
        ModLoader.load(gameDir, Dist.CLIENT);
        server = new MinecraftServer();
        player = server.addPlayer();
    }

    /** Edits one entry of the config file as a player would, then starts the game again. */
    void restartWith(String key, String value) throws Exception {
        Path file = gameDir.resolve("config/mount_leveling-common.toml");
        Files.writeString(file, Files.readString(file).replaceAll("(?m)^" + key + " = .*$", Matcher.quoteReplacement(key + " = " + value)));
        startGame();
    }

    <T extends Entity> T join(EntityType<T> type) {
        return join(type.create(server.overworld));
    }

    <T extends Entity> T join(T entity) {
        server.overworld.addFreshEntity(entity);
        return entity;
    }

    /** A horse with a stored level, personality and perks, joining the overworld. */
    AbstractHorse spawn(int level, String personality, String... perks) {
        AbstractHorse horse = EntityType.HORSE.create(server.overworld);
        horse.getPersistentData().putInt("HorseLevel", level);
        horse.getPersistentData().putString("HorsePersonality", personality);
        if (perks.length > 0) horse.getPersistentData().put("MountPerks", perks(perks));
        return join(horse);
    }

    static ListTag perks(String... ids) {
        ListTag list = new ListTag();
        for (String id : ids) list.add(StringTag.valueOf(id));
        return list;
    }

    static List<String> perksOf(Entity mount) {
        ListTag list = mount.getPersistentData().getList("MountPerks", Tag.TAG_STRING);
        return list.stream().map(t -> ((StringTag) t).value()).toList();
    }
}

/*
 * Checks the mod's common config file and the personality and perk lookups. The first start writes
 * the file, restartWith edits one line and starts again, and Config's fields then hold the edited
 * value, or the default value when the edited one fails its check.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.*;

import com.example.mountleveling.event.MountPerk;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ConfigAndLookupsTest extends ModTest {
    Path file() {
        return gameDir.resolve("config/mount_leveling-common.toml");
    }

    @Test
    void firstStartWritesEveryEntryAndEditedValuesAreUsedAfterTheNextStart() throws Exception {
        String written = Files.readString(file());
        for (String key : List.of("maxHorseLevel", "maxSpeedBonus", "maxHealthBonus", "maxJumpBonus", "allowedEntities",
                "combatExpMultiplier", "rewardItem", "sellLevelMultiplier", "minSellLevel", "minBreedingPerkLevel")) {
            // Each of the ten keys must sit on the line right after a # comment line.
            assertTrue(written.matches("(?s).*# [^\n]+\n" + key + " = .*"), "commented entry " + key);
        }
        assertTrue(written.contains("# The maximum level a mount can reach. (Default: 100)\nmaxHorseLevel = 100\n"));

        // Values are read only when the game starts, so each edit takes effect through
        // restartWith.
        restartWith("maxHorseLevel", "50");
        restartWith("allowedEntities", "[\"minecraft:pig\"]");
        restartWith("rewardItem", "\"minecraft:diamond\"");
        assertEquals(50, Config.maxHorseLevel);
        assertEquals(Items.DIAMOND, Config.getRewardItemObject());
        AgeableMob pig = join(EntityType.PIG);
        player.startRiding(pig);
        CommandSourceStack op = new CommandSourceStack(player, 2);
        // With maxHorseLevel at 50 the command refuses 60 and returns 0, and the pig counts as a
        // mount now that allowedEntities lists it.
        assertEquals(0, server.commands.performPrefixedCommand(op, "mountleveling 60"));
        assertEquals(1, server.commands.performPrefixedCommand(op, "mountleveling 30"));
        assertEquals(30, pig.getPersistentData().getInt("HorseLevel"));
    }

    @Test
    void valuesThatFailTheirChecksGoBackToTheirDefaults() throws Exception {
        // 5000 is out of range, a list of numbers is not a list of ids, and the reward string is
        // not a valid id; each one falls back to its default, and the file is rewritten with 100.
        restartWith("maxHorseLevel", "5000");
        restartWith("allowedEntities", "[1, 2]");
        restartWith("rewardItem", "\"Not An Id!\"");
        assertEquals(100, Config.maxHorseLevel);
        assertTrue(Files.readString(file()).contains("\nmaxHorseLevel = 100\n"));
        assertEquals(5, Config.allowedEntities.size());
        assertEquals(Items.f_42616_, Config.getRewardItemObject());
        // A well-formed id that names no registered item also falls back to the default reward
        // item.
        restartWith("rewardItem", "\"minecraft:no_such_item\"");
        assertEquals(Items.f_42616_, Config.getRewardItemObject());
    }

    @Test
    void personalityAndPerkLookups() {
        // fromId ignores case and maps an unknown id or null to NORMAL.
        assertEquals(HorsePersonality.BRAVE, HorsePersonality.fromId("BrAvE"));
        assertEquals(HorsePersonality.NORMAL, HorsePersonality.fromId("grumpy"));
        assertEquals(HorsePersonality.NORMAL, HorsePersonality.fromId(null));
        Set<HorsePersonality> rolled = EnumSet.noneOf(HorsePersonality.class);
        // A seeded RandomSource makes the 100 rolls repeatable, and together they must hit all
        // four personalities.
        RandomSource random = new RandomSource(1);
        for (int i = 0; i < 100; i++) rolled.add(HorsePersonality.getRandomPersonality(random));
        assertEquals(EnumSet.allOf(HorsePersonality.class), rolled);

        assertEquals(MountPerk.EXP_SHARE, MountPerk.fromId("exp_share"));
        assertNull(MountPerk.fromId("flying"));
        CompoundTag nbt = new CompoundTag();
        // getCountOnMount returns 0 when there is no MountPerks list and counts duplicate ids, so
        // two exp_share entries give 2.
        assertEquals(0, MountPerk.EXP_SHARE.getCountOnMount(nbt));
        nbt.put("MountPerks", perks("exp_share", "armor_boost", "exp_share"));
        assertEquals(2, MountPerk.EXP_SHARE.getCountOnMount(nbt));
    }
}

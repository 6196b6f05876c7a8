/*
 * Runs the server side of the mod tick by tick. Horses spawned through ModTest join the world, are
 * ridden, fight, breed and take commands, and the tests read back their persistent data, attribute
 * modifiers, sounds and chat. Helpers move a horse and tick once, kill a zombie for a chosen xp
 * drop, run a command at a given permission level and tick until the 20-tick refresh fires. The
 * asserted numbers fix the formulas: 1000 × level exp to level up, 2 exp per block ridden, and
 * (level - 1) / 99 of each maximum bonus.
 */
package com.example.mountleveling;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.mountleveling.event.HorseLevelEvents;
import com.example.mountleveling.init.ModAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import org.junit.jupiter.api.Test;

class ServerJobsTest extends ModTest {
    static double bonus(LivingEntity mount, Attribute attribute, UUID id) {
        // Reads the modifier with the given UUID from the mount's attribute instance and returns 0
        // when none is attached, as for a level-1 horse.
        var modifier = mount.getAttribute(attribute).m_22111_(id);
        return modifier == null ? 0 : modifier.amount();
    }

    /** Ticks until the 20-tick sync and bonus refresh has run for the horse. */
    void tickToSync(AbstractHorse horse) {
        // The do-while always ticks at least once, so a horse already on a multiple of 20 still
        // moves on to the next one.
        do server.tick(); while (horse.tickCount % 20 != 0);
    }

    void ride(AbstractHorse horse, double blocks) {
        // Moves the horse along x only and ticks once, so the distance counted is exactly blocks.
        horse.setPos(horse.getX() + blocks, 0, 0);
        server.tick();
    }

    Mob killZombie(int xp) {
        Mob zombie = join(EntityType.ZOMBIE);
        zombie.xpReward = xp;
        // 100 damage kills the zombie in one hit, so its xpReward counts as a kill by the player.
        zombie.hurt(new DamageSource(player), 100);
        return zombie;
    }

    int run(int permission, String command) {
        return server.commands.performPrefixedCommand(new CommandSourceStack(player, permission), command);
    }

    String lastChat() {
        return player.chat.get(player.chat.size() - 1);
    }

    @Test
    void joinStoresPersonalityOnceAndAppliesLevelAndPerkBonuses() {
        AbstractHorse horse = spawn(50, "normal", "speed_boost", "speed_boost");
        // The level-50 speed bonus is 0.225 × 0.3 × 49 / 99 ≈ 0.0334 from the level modifier
        // alone; the two speed_boost perks add 0.012 each on top.
        assertEquals(0.0334, bonus(horse, MOVEMENT_SPEED, HorseLevelEvents.SPEED_MODIFIER_UUID), 1e-4);
        assertEquals(9.90, bonus(horse, MAX_HEALTH, HorseLevelEvents.HEALTH_MODIFIER_UUID), 1e-2);
        assertEquals(0.1213, bonus(horse, JUMP_STRENGTH, HorseLevelEvents.JUMP_MODIFIER_UUID), 1e-4);
        assertEquals(0.225 + 0.0334 + 0.024, horse.getAttributeValue(MOVEMENT_SPEED), 1e-4);
        // Level 1 gets no level bonus at all.
        assertEquals(0, bonus(spawn(1, "brave"), MOVEMENT_SPEED, HorseLevelEvents.SPEED_MODIFIER_UUID));

        AbstractHorse fresh = join(EntityType.HORSE);
        String personality = fresh.getPersistentData().getString("HorsePersonality");
        assertTrue(List.of("normal", "brave", "feisty", "cautious").contains(personality));
        // The personality rolled on the first join is stored and not rolled again when the horse
        // joins another dimension.
        fresh.changeDimension(server.nether);
        assertEquals(personality, fresh.getPersistentData().getString("HorsePersonality"));

        AgeableMob pig = join(EntityType.PIG);
        assertFalse(pig.getPersistentData().contains("HorsePersonality"));
    }

    @Test
    void mountingDropsLastPositionGrantsReachedMilestonesOnceAndSyncs() {
        Minecraft client = new Minecraft(player);
        AbstractHorse horse = spawn(45, "normal");
        horse.getPersistentData().putDouble("PrevX", 3);
        client.startTracking(horse);
        player.startRiding(horse);
        // Mounting clears PrevX, so distance is counted from the new position.
        assertFalse(horse.getPersistentData().contains("PrevX"));
        // At level 45 the milestones at 20 and 40 each grant one perk and set a PerkLeveled flag,
        // so mounting again grants nothing more.
        assertEquals(2, perksOf(horse).size());
        assertTrue(horse.getPersistentData().getBoolean("PerkLeveled_20") && horse.getPersistentData().getBoolean("PerkLeveled_40"));
        player.stopRiding();
        player.startRiding(horse);
        assertEquals(2, perksOf(horse).size());
        assertEquals(perksOf(horse), perksOf(client.f_91073_.m_6815_(horse.getId())));
    }

    @Test
    void ridingGivesTwoExpABlockTimesTheRidersBonusAndLevelsUp() {
        Minecraft client = new Minecraft(player);
        AbstractHorse horse = spawn(1, "normal");
        client.startTracking(horse);
        player.startRiding(horse);
        CompoundTag nbt = horse.getPersistentData();
        // The first tick after mounting only records the start position, so it gives no exp.
        server.tick();
        ride(horse, 5);
        assertEquals(10, nbt.getFloat("HorseExp"), 1e-3);
        // A 0.01-block move and an 11-block jump in one tick both add nothing, so the total stays
        // at 10.
        ride(horse, 0.01);
        ride(horse, 11);
        assertEquals(10, nbt.getFloat("HorseExp"), 1e-3);
        // Raising the rider's exp gain to 1.5 makes 5 blocks worth 5 × 2 × 1.5 = 15.
        player.getAttribute(ModAttributes.HORSE_EXP_GAIN.get()).setBaseValue(1.5);
        ride(horse, 5);
        assertEquals(25, nbt.getFloat("HorseExp"), 1e-3);

        // 995 + 15 = 1010 passes the 1000 needed at level 1, which leaves 10 exp at level 2.
        nbt.putFloat("HorseExp", 995);
        ride(horse, 5);
        assertEquals(2, nbt.getInt("HorseLevel"));
        assertEquals(10, nbt.getFloat("HorseExp"), 1e-3);
        assertTrue(bonus(horse, MOVEMENT_SPEED, HorseLevelEvents.SPEED_MODIFIER_UUID) > 0);
        assertEquals(List.of("minecraft:entity.player.levelup"), server.overworld.sounds);
        assertTrue(player.chat.contains("§a✨ Horse leveled up to Lv.2!"));
        // The client sees the new level only after the next 20-tick sync.
        tickToSync(horse);
        CompoundTag seen = client.f_91073_.m_6815_(horse.getId()).getPersistentData();
        assertEquals(2, seen.getInt("HorseLevel"));
        assertEquals(10, seen.getFloat("HorseExp"), 1e-3);
    }

    @Test
    void levelUpRules() {
        AbstractHorse horse = spawn(1, "normal");
        player.startRiding(horse);
        // 175 xp × 20 = 3500 exp, but only one level is taken per gain, so 2500 is kept even
        // though level 2 needs just 2000.
        killZombie(175);
        assertEquals(2, horse.getPersistentData().getInt("HorseLevel"), "one level a gain");
        assertEquals(2500, horse.getPersistentData().getFloat("HorseExp"), 1e-3);

        horse.getPersistentData().putInt("HorseLevel", 19);
        // 18900 + 5 × 20 = 19000 reaches level 20, whose milestone unlocks one perk and announces
        // it by its translated name.
        horse.getPersistentData().putFloat("HorseExp", 18900);
        killZombie(5);
        assertEquals(20, horse.getPersistentData().getInt("HorseLevel"));
        assertEquals(1, perksOf(horse).size());
        String perkName = net.minecraft.network.chat.Component.translatable("mount_leveling.perk." + perksOf(horse).get(0)).getString();
        assertTrue(player.chat.contains("Your mount unlocked a perk: " + perkName));

        // At the level cap of 100, gained exp is discarded.
        horse.getPersistentData().putInt("HorseLevel", 100);
        horse.getPersistentData().putFloat("HorseExp", 0);
        killZombie(5);
        assertEquals(0, horse.getPersistentData().getFloat("HorseExp"));
    }

    @Test
    void uniquePerksComeOnlyWithTheirPersonality() {
        List<String> maxed = new ArrayList<>();
        // Each common perk is pre-filled to the count listed here, so the perk granted at the
        // level-20 milestone must be the personality's unique one; this is checked for all four
        // personalities.
        for (String[] perk : new String[][] { { "speed_boost", "30" }, { "knockback_resistance", "4" },
                { "jump_boost", "30" }, { "armor_boost", "30" }, { "health_boost", "30" } }) {
            maxed.addAll(Collections.nCopies(Integer.parseInt(perk[1]), perk[0]));
        }
        for (String[] expected : new String[][] { { "brave", "brave_strike" }, { "normal", "exp_share" },
                { "cautious", "fall_resistance" }, { "feisty", "regeneration" } }) {
            AbstractHorse horse = spawn(19, expected[0], maxed.toArray(String[]::new));
            horse.getPersistentData().putFloat("HorseExp", 18900);
            player.startRiding(horse);
            killZombie(5);
            List<String> perks = perksOf(horse);
            assertEquals(expected[1], perks.get(perks.size() - 1));
        }
    }

    @Test
    void combatKillGivesDroppedXpTimesMultiplier() {
        AbstractHorse horse = spawn(1, "normal");
        player.startRiding(horse);
        // A drop of 5 xp becomes 100 exp, a factor of 20.
        killZombie(5);
        assertEquals(100, horse.getPersistentData().getFloat("HorseExp"), 1e-3);
    }

    @Test
    void levelCommandSetsLevelRerollsPerksAndKeepsTheInheritedOne() {
        AbstractHorse horse = spawn(5, "normal", "exp_share", "armor_boost");
        // The inherited perk stays first, the milestones at 20 and 40 add two new perks, and exp
        // resets to 0.
        horse.getPersistentData().putString("InheritedPerk", "exp_share");
        horse.getPersistentData().putFloat("HorseExp", 300);
        player.startRiding(horse);
        assertEquals(1, run(2, "/mountleveling 40"));
        CompoundTag nbt = horse.getPersistentData();
        assertEquals(40, nbt.getInt("HorseLevel"));
        assertEquals(0, nbt.getFloat("HorseExp"));
        assertEquals(3, perksOf(horse).size());
        assertEquals("exp_share", perksOf(horse).get(0));
        // The speed bonus is recomputed at once: 0.225 × 0.3 × 39 / 99.
        assertEquals(0.225 * 39 / 99 * 0.3, bonus(horse, MOVEMENT_SPEED, HorseLevelEvents.SPEED_MODIFIER_UUID), 1e-6);
        assertEquals("§a✨ Successfully set level to 40!", lastChat());
    }

    @Test
    void levelCommandRefusals() {
        // The refusals, in order: not riding, riding an ineligible pig, levels 0 and 101 outside
        // 1..100, and permission 0, at which the command does not exist; none of them changes the
        // level.
        run(2, "mountleveling 10");
        assertTrue(lastChat().contains("You must be riding"));
        AgeableMob pig = join(EntityType.PIG);
        player.startRiding(pig);
        run(2, "mountleveling 10");
        assertTrue(lastChat().contains("not eligible"));
        AbstractHorse horse = spawn(5, "normal");
        player.startRiding(horse);
        for (String level : new String[] { "0", "101" }) {
            assertEquals(0, run(2, "mountleveling " + level));
            assertEquals("Number " + level + " is outside 1..100", lastChat());
        }
        assertEquals(0, run(0, "mountleveling 10"));
        assertTrue(lastChat().startsWith("Unknown or incomplete command"));
        assertEquals(5, horse.getPersistentData().getInt("HorseLevel"));
    }

    @Test
    void attributePerksAddValueTimesStacksAndFallResistanceCutsFallDamage() {
        AbstractHorse horse = spawn(1, "cautious", "speed_boost", "knockback_resistance", "jump_boost",
                "armor_boost", "health_boost", "health_boost", "fall_resistance", "fall_resistance");
        // One speed_boost adds 0.012, one knockback_resistance 0.25 and one armor_boost 2, while
        // each health_boost adds 4 and each fall_resistance adds 0.25.
        assertEquals(0.225 + 0.012, horse.getAttributeValue(MOVEMENT_SPEED), 1e-9);
        assertEquals(0.25, horse.getAttributeValue(KNOCKBACK_RESISTANCE), 1e-9);
        assertEquals(0.73, horse.getAttributeValue(JUMP_STRENGTH), 1e-9);
        assertEquals(2, horse.getAttributeValue(ARMOR), 1e-9);
        assertEquals(28, horse.getAttributeValue(MAX_HEALTH), 1e-9);
        assertEquals(0.5, horse.getAttributeValue(ModAttributes.FALL_RESISTANCE.get()), 1e-9);
        horse.setHealth(28);
        // With 0.5 fall resistance the 13-block fall costs 5 health, taking the horse from 28 to
        // 23.
        horse.causeFallDamage(13);
        assertEquals(23, horse.getHealth(), 1e-6);
    }

    @Test
    void braveStrikeRegenerationAndExpShareWorkWhileRidden() {
        AbstractHorse horse = spawn(1, "brave", "brave_strike", "brave_strike", "brave_strike",
                "regeneration", "regeneration", "regeneration");
        player.startRiding(horse);
        Mob zombie = join(EntityType.ZOMBIE);
        zombie.hurt(new DamageSource(player), 10);
        // Three brave_strike stacks turn a 10-damage hit into 11.5.
        assertEquals(20 - 11.5, zombie.getHealth(), 1e-4);

        horse.setHealth(10);
        while (horse.tickCount < 59) server.tick();
        assertEquals(10, horse.getHealth());
        server.tick();
        assertEquals(13, horse.getHealth());

        var friend = server.addPlayer();
        AbstractHorse sharer = spawn(1, "normal", "exp_share", "exp_share");
        friend.startRiding(sharer);
        sharer.setPos(20, 0, 0);
        horse.setPos(0, 0, 0);
        tickToSync(horse);
        // Two exp_share stacks on another rider's horse 20 blocks away give a cached bonus of 0.2,
        // so 5 blocks yield 10 × 1.2 = 12; at 30 blocks the bonus is 0 after the next sync.
        assertEquals(0.2, horse.getPersistentData().getFloat("CachedExpShareBonus"), 1e-6);
        ride(horse, 5);
        assertEquals(12, horse.getPersistentData().getFloat("HorseExp"), 1e-4);
        sharer.setPos(30, 0, 0);
        tickToSync(horse);
        assertEquals(0, horse.getPersistentData().getFloat("CachedExpShareBonus"));
    }

    @Test
    void dimensionTravelDropsLastPosition() {
        AbstractHorse horse = spawn(1, "normal");
        horse.getPersistentData().putDouble("PrevX", 1);
        // Changing dimension drops PrevX, so distance restarts in the new dimension.
        horse.changeDimension(server.nether);
        assertFalse(horse.getPersistentData().contains("PrevX"));
    }

    @Test
    void clientStartingToTrackGetsTheLevel() {
        AbstractHorse horse = spawn(7, "feisty");
        // Tracking alone, without riding, delivers the level and personality to the client.
        new Minecraft(player).startTracking(horse);
        CompoundTag seen = Minecraft.m_91087_().f_91073_.m_6815_(horse.getId()).getPersistentData();
        assertEquals(7, seen.getInt("HorseLevel"));
        assertEquals("feisty", seen.getString("HorsePersonality"));
    }

    @Test
    void breedingPassesOnePerkOnlyWhenBothParentsReachTheMinimum() {
        AbstractHorse mother = spawn(80, "cautious");
        AbstractHorse father = spawn(90, "cautious");
        // Parents at levels 80 and 90 both meet the breeding minimum, so the foal gets one perk
        // that is none of the unique ones, recorded as its InheritedPerk.
        AgeableMob foal = mother.breed(father, player);
        List<String> perks = perksOf(foal);
        assertEquals(1, perks.size());
        assertFalse(List.of("brave_strike", "exp_share", "regeneration").contains(perks.get(0)));
        assertEquals(perks.get(0), foal.getPersistentData().getString("InheritedPerk"));
        assertEquals("The foal inherited a perk from its parents!", lastChat());

        // A level-79 parent misses the minimum, so this foal gets no perk list.
        AgeableMob plain = spawn(79, "normal").breed(father, player);
        assertFalse(plain.getPersistentData().contains("MountPerks"));
    }
}

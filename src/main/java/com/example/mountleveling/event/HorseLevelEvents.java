/*
 * Server-side Forge event handlers that give allowed mount entity types a level, experience,
 * personality and perk list, all kept in the entity's persistent NBT. While a player controls a
 * mount, each tick turns distance moved into experience, and kills by a riding player add
 * experience from dropped orbs. addHorseExp raises the level, applyStatusBonus rescales the speed,
 * health and jump modifiers, and checkAndGrantPerk adds a random perk at each multiple of 20.
 * Mounting, tracking, level-ups and a NeedsSync flag checked once per second push the NBT to
 * clients through syncToClient. An operator command sets a level directly, breeding passes a perk
 * to the foal, and perk handlers scale fall damage and damage dealt by riders.
 */
package com.example.mountleveling.event;

import com.example.mountleveling.Config;
import com.example.mountleveling.ExampleMod;
import com.example.mountleveling.HorsePersonality;
import com.example.mountleveling.init.ModAttributes;
import com.example.mountleveling.network.SyncMountLevelPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HorseLevelEvents {
    /**
     * Fixed modifier UUIDs let applyStatusBonus remove the previous level modifier before adding
     * the new one, so bonuses replace each other instead of piling up across level-ups and
     * reloads.
     */
    public static final UUID SPEED_MODIFIER_UUID = UUID.fromString("7f38df69-17d3-466d-a60d-452f1e29124a");
    public static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("b91b9944-934d-4861-bf96-1463eb4c7e63");
    public static final UUID JUMP_MODIFIER_UUID = UUID.fromString("c23d4653-b3eb-46f9-bf55-08e063a5df63");
    /**
     * Used only to roll a personality; perk picks use the entity's own random source.
     */
    private static final Random RANDOM = new Random();

    /**
     * Gives the "namespace:path" form of the type key, which is the form compared against
     * Config.allowedEntities.
     */
    public static String getEntityIdString(LivingEntity entity) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entity.getType()).toString();
    }

    private static void syncToClient(LivingEntity mount) {
        // Only the server sends; the packet goes to every client tracking the mount, plus the
        // mount itself if it is a player.
        if (!mount.level().isClientSide) {
            CompoundTag nbt = mount.getPersistentData();
            int level = nbt.getInt("HorseLevel");
            // getInt gives 0 for a missing key, so a mount that has never levelled is sent as
            // level 1.
            if (level == 0) level = 1;
            float exp = nbt.getFloat("HorseExp");
            String personality = nbt.getString("HorsePersonality");
            if (personality.isEmpty()) personality = "normal";

            // The perk list is wrapped in a fresh compound under the same key; with no perks an
            // empty compound is sent.
            CompoundTag perksTag = new CompoundTag();
            if (nbt.contains("MountPerks")) {
                perksTag.put("MountPerks", nbt.getList("MountPerks", Tag.TAG_STRING));
            }

            ExampleMod.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> mount),
                    new SyncMountLevelPacket(mount.getId(), level, exp, personality, perksTag));
        }
    }

    // EVENT MOUNT
    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Reacts only to the start of a ride and only on the server.
        if (event.isMounting() && !event.getEntityMounting().level().isClientSide()) {
            if (event.getEntityMounting() instanceof Player player && event.getEntityBeingMounted() instanceof LivingEntity mount) {
                // Validasi apakah ini creature yang diizinkan
                if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;

                // Reset Tracking
                CompoundTag nbt = mount.getPersistentData();
                // Positions left over from an earlier ride would make the first ridden tick count
                // the whole gap as travel, so they are cleared and the tick handler starts fresh.
                nbt.remove("PrevX");
                nbt.remove("PrevY");
                nbt.remove("PrevZ");

                // Grant Level-up Perks (Retroactive)
                int currentLevel = nbt.getInt("HorseLevel");
                // Replays every 20-level milestone already reached; checkAndGrantPerk skips
                // milestones whose PerkLeveled flag is set, so this only fills gaps, e.g. level 45
                // checks 20 and 40.
                for (int l = 20; l <= currentLevel; l += 20) {
                    checkAndGrantPerk(mount, player, l);
                }

                // Sync ke Client
                syncToClient(mount);
            }
        }
    }

    // COMMANDS
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Registers /mountleveling <level> for permission level 2; the upper bound is the
        // maxHorseLevel value read when commands are registered.
        dispatcher.register(Commands.literal("mountleveling")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("level", IntegerArgumentType.integer(1, Config.maxHorseLevel))
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            Entity sourceEntity = source.getEntity();
                            if (sourceEntity instanceof Player player) {
                                Entity vehicle = player.getVehicle();
                                if (vehicle instanceof LivingEntity mount) {
                                    if (!Config.allowedEntities.contains(getEntityIdString(mount))) {
                                        source.sendFailure(Component.literal("§c❌ This creature is not eligible for leveling up."));
                                        return 0;
                                    }
                                    int targetLevel = IntegerArgumentType.getInteger(context, "level");
                                    CompoundTag nbt = mount.getPersistentData();
                                    // The bred perk is read before the list is wiped so it can be
                                    // put back as the only starting perk.
                                    String inheritedPerkId = nbt.getString("InheritedPerk");
                                    nbt.remove("MountPerks");
                                    // Clearing every milestone flag up to the maximum lets perks
                                    // be rolled again for the new level.
                                    for (int l = 20; l <= Config.maxHorseLevel; l += 20) nbt.remove("PerkLeveled_" + l);
                                    if (!inheritedPerkId.isEmpty()) {
                                        ListTag perkList = new ListTag();
                                        perkList.add(StringTag.valueOf(inheritedPerkId));
                                        nbt.put("MountPerks", perkList);
                                    }
                                    nbt.putInt("HorseLevel", targetLevel);
                                    nbt.putFloat("HorseExp", 0);
                                    applyStatusBonus(mount, targetLevel);
                                    // Regrants milestone perks for the new level, e.g. target 50
                                    // rolls perks at 20 and 40.
                                    for (int l = 20; l <= targetLevel; l += 20) checkAndGrantPerk(mount, player, l);
                                    MountPerk.updateMountAttributes(mount);
                                    syncToClient(mount);
                                    source.sendSuccess(() -> Component.literal("§a✨ Successfully set level to " + targetLevel + "!"), true);
                                    return 1;
                                } else {
                                    source.sendFailure(Component.literal("§c❌ You must be riding an eligible creature to use this command."));
                                }
                            }
                            // Reached when the source is not a player, such as the server console,
                            // which gets no message, or after the not-riding failure.
                            return 0;
                        })));
    }

    // TICK HORSE
    @SubscribeEvent
    public static void onHorseTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().level().isClientSide) return;
        LivingEntity mount = event.getEntity();
        // Leveling logic runs only while a player is the controlling passenger.
        if (mount.getControllingPassenger() instanceof Player player) {
            if (!Config.allowedEntities.contains(getEntityIdString(mount))) return; // <-- FILTER ENTITY

            CompoundTag nbt = mount.getPersistentData();


            // Once every 20 ticks: send any pending sync and refresh the shared experience bonus
            // used by addHorseExp.
            if (mount.tickCount % 20 == 0) {
                if (nbt.getBoolean("NeedsSync")) {
                    syncToClient(mount);
                    nbt.putBoolean("NeedsSync", false);
                }
                updateExpShareCache(mount, player);
                // Nested inside the 20-tick check, so this fires every 60 ticks and heals one
                // point per REGENERATION stack.
                if (mount.tickCount % 60 == 0) {
                    int regenCount = MountPerk.REGENERATION.getCountOnMount(nbt);
                    if (regenCount > 0 && mount.getHealth() < mount.getMaxHealth()) {
                        mount.heal(regenCount);
                    }
                }
            }
            double currentX = mount.getX();
            double currentY = mount.getY();
            double currentZ = mount.getZ();

            // With no stored position this tick only records one, so the first ridden tick earns
            // nothing.
            if (nbt.contains("PrevX")) {
                double prevX = nbt.getDouble("PrevX");
                double prevY = nbt.getDouble("PrevY");
                double prevZ = nbt.getDouble("PrevZ");
                double dx = currentX - prevX;
                double dy = currentY - prevY;
                double dz = currentZ - prevZ;
                double distanceSqr = dx*dx + dy*dy + dz*dz;
                // Ignore jitter and teleport-sized jumps
                if (distanceSqr > 0.001 && distanceSqr <= 100.0) {
                    // Two experience per block, before multipliers; e.g. 0.5 blocks in one tick
                    // gives 1.0.
                    float gainedExp = (float)Math.sqrt(distanceSqr) * 2.0f;
                    gainedExp = Math.min(gainedExp, 50.0f);
                    addHorseExp(mount, player, gainedExp);
                }
            }
            // Written every ridden tick, so each comparison measures movement over exactly one
            // tick.
            nbt.putDouble("PrevX", currentX);
            nbt.putDouble("PrevY", currentY);
            nbt.putDouble("PrevZ", currentZ);
        }
    }

    // COMBAT EXP
    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        Player player = event.getAttackingPlayer();
        // Only counts when the killer is riding an allowed mount.
        if (player != null && player.getVehicle() instanceof LivingEntity mount) {
            if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;
            int vanillaXp = event.getDroppedExperience();
            if (vanillaXp > 0) {
                // E.g. 5 dropped orbs with a multiplier of 2.0 give 10 before addHorseExp applies
                // its own multipliers.
                float gainedExp = vanillaXp * (float) Config.combatExpMultiplier;
                addHorseExp(mount, player, gainedExp);
            }
        }
    }

    // ADD EXP LOGIC
    private static void addHorseExp(LivingEntity mount, Player player, float amount) {
        CompoundTag nbt = mount.getPersistentData();
        // Only the part of the rider's attribute above 1.0 adds a bonus; values at or below 1.0
        // add nothing.
        double attrBonus = Math.max(0.0, player.getAttributeValue(ModAttributes.HORSE_EXP_GAIN.get()) - 1.0);
        float perkBonus = nbt.getFloat("CachedExpShareBonus");
        // E.g. an attribute of 1.5 and a cached share bonus of 0.2 give a multiplier of 1.7.
        float totalMultiplier = (float)(1.0f + attrBonus + perkBonus);
        amount *= totalMultiplier;
        int currentLevel = nbt.getInt("HorseLevel");
        if (currentLevel == 0) currentLevel = 1;

        int maxLevel = Config.maxHorseLevel;
        // At max level it returns before storing, so experience stops accumulating and no sync is
        // requested.
        if (currentLevel >= maxLevel) return;

        float currentExp = nbt.getFloat("HorseExp") + amount;
        // Level L needs L × 1000 experience to reach L + 1, e.g. 3000 at level 3.
        float nextLevelExp = currentLevel * 1000.0f;

        // At most one level per call, with the remainder carried over; e.g. level 1 holding 900
        // plus 150 becomes level 2 holding 50.
        if (currentExp >= nextLevelExp) {
            currentExp -= nextLevelExp;
            currentLevel++;
            nbt.putInt("HorseLevel", currentLevel);
            applyStatusBonus(mount, currentLevel);

            // A null player argument means nobody nearby is excluded from the sound, the rider
            // included.
            mount.level().playSound(null, mount.getX(), mount.getY(), mount.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.NEUTRAL, 1.0f, 1.2f);
            checkAndGrantPerk(mount, player, currentLevel);

            Component name = mount.hasCustomName() ? mount.getCustomName() : mount.getType().getDescription();
            player.sendSystemMessage(Component.literal("§a✨ " + name.getString() + " leveled up to Lv." + currentLevel + "!"));

            // HorseExp is written only after this, so this packet carries the old value; the
            // NeedsSync flag below sends the new value on the next one-second check.
            syncToClient(mount);
        }

        nbt.putFloat("HorseExp", currentExp);
        nbt.putBoolean("NeedsSync", true);
    }

    // APPLY STATS
    private static void applyStatusBonus(LivingEntity mount, int level) {
        // Linear progress from 0 at level 1 to 1 at max level; e.g. with max 100, level 51 gives
        // 0.5. If max is 1 or less, the full bonus applies.
        double progress = Config.maxHorseLevel > 1 ? (double) (level - 1) / (Config.maxHorseLevel - 1) : 1.0;

        CompoundTag nbt = mount.getPersistentData();
        String personalityId = nbt.getString("HorsePersonality");
        // Personality is assigned lazily when missing, so later bonuses use a stable roll.
        if (personalityId.isEmpty()) {
            HorsePersonality[] personalities = HorsePersonality.values();
            personalityId = personalities[RANDOM.nextInt(personalities.length)].getId();
            nbt.putString("HorsePersonality", personalityId);
        }
        HorsePersonality personality = HorsePersonality.fromId(personalityId);
        // An unrecognised id falls back to the first personality constant.
        if (personality == null) personality = HorsePersonality.values()[0];

        AttributeInstance speedAttribute = mount.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            // Dropping the old modifier first keeps repeated calls from stacking.
            speedAttribute.removeModifier(SPEED_MODIFIER_UUID);
            // Flat addition scaled from the base value; e.g. base 0.2, progress 0.5, maxSpeedBonus
            // 0.5 and personality modifier 1.0 add 0.05.
            double speedBonus = speedAttribute.getBaseValue() * progress * Config.maxSpeedBonus * personality.speedModifier;
            speedAttribute.addPermanentModifier(new AttributeModifier(
                    SPEED_MODIFIER_UUID, "Mount Level Speed", speedBonus, AttributeModifier.Operation.ADDITION
            ));
        }

        AttributeInstance healthAttribute = mount.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttribute != null) {
            healthAttribute.removeModifier(HEALTH_MODIFIER_UUID);
            double healthBonus = healthAttribute.getBaseValue() * progress * Config.maxHealthBonus * personality.hpModifier;
            healthAttribute.addPermanentModifier(new AttributeModifier(
                    HEALTH_MODIFIER_UUID, "Mount Level Health", healthBonus, AttributeModifier.Operation.ADDITION
            ));
            // Max health can fall, for example when the command lowers the level, so current
            // health is clamped to it.
            if (mount.getHealth() > mount.getMaxHealth()) mount.setHealth(mount.getMaxHealth());
        }

        AttributeInstance jumpAttribute = mount.getAttribute(Attributes.JUMP_STRENGTH);
        if (jumpAttribute != null) {
            jumpAttribute.removeModifier(JUMP_MODIFIER_UUID);
            double jumpBonus = jumpAttribute.getBaseValue() * progress * Config.maxJumpBonus * personality.jumpModifier;
            jumpAttribute.addPermanentModifier(new AttributeModifier(
                    JUMP_MODIFIER_UUID, "Mount Level Jump", jumpBonus, AttributeModifier.Operation.ADDITION
            ));
        }
    }

    // SPAWN/LOAD
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Runs on each spawn or chunk load; the modifiers are removed by UUID before being added,
        // so repeating this on every load does not stack them.
        if (!event.getLevel().isClientSide && event.getEntity() instanceof LivingEntity mount) {
            if (Config.allowedEntities.contains(getEntityIdString(mount))) {
                CompoundTag nbt = mount.getPersistentData();
                // Rolls a personality on first appearance so spawned mounts have one before their
                // first level-up.
                if (!nbt.contains("HorsePersonality")) {
                    HorsePersonality[] personalities = HorsePersonality.values();
                    HorsePersonality chosen = personalities[RANDOM.nextInt(personalities.length)];
                    nbt.putString("HorsePersonality", chosen.getId());
                }
                int level = nbt.getInt("HorseLevel");
                if (level == 0) level = 1;
                applyStatusBonus(mount, level);
                // Rebuilds perk-driven attributes from the stored perk list after loading.
                MountPerk.updateMountAttributes(mount);
            }
        }
    }

    // PERKS
    private static void checkAndGrantPerk(LivingEntity mount, Player player, int level) {
        // Only multiples of 20 are perk milestones.
        if (level % 20 != 0) return;
        CompoundTag nbt = mount.getPersistentData();
        String checkKey = "PerkLeveled_" + level;
        // The per-milestone flag makes each milestone grant at most once, whether reached by
        // experience, by mounting or by the command.
        if (nbt.getBoolean(checkKey)) return;

        List<MountPerk> pool = new ArrayList<>();
        String personality = nbt.getString("HorsePersonality").toLowerCase();

        for (MountPerk perk : MountPerk.values()) {
            int currentStack = perk.getCountOnMount(nbt);
            // Perks at their stack limit are left out; personality-unique perks join the pool only
            // when the stored personality matches, ignoring case.
            if (currentStack < perk.getMaxStack()) {
                if (perk.isUnique()) {
                    if (perk.getRequiredPersonality().equalsIgnoreCase(personality)) {
                        pool.add(perk);
                    }
                } else {
                    pool.add(perk);
                }
            }
        }

        // An empty pool still sets the flag, so the milestone is not retried later.
        if (pool.isEmpty()) {
            nbt.putBoolean(checkKey, true);
            return;
        }

        // Uniform choice among eligible perks, using the mount's own random source.
        MountPerk selected = pool.get(mount.getRandom().nextInt(pool.size()));

        ListTag perkList;
        if (nbt.contains("MountPerks")) {
            perkList = nbt.getList("MountPerks", Tag.TAG_STRING);
        } else {
            perkList = new ListTag();
        }

        perkList.add(StringTag.valueOf(selected.getId()));

        nbt.put("MountPerks", perkList);
        nbt.putBoolean(checkKey, true);
        // Perk attributes are recomputed from the updated list right away.
        MountPerk.updateMountAttributes(mount);
        Component perkName = Component.translatable(selected.getTranslationKey());
        player.sendSystemMessage(Component.translatable("mount_leveling.chat.perk_unlocked", perkName).withStyle(ChatFormatting.AQUA));
    }


    // ============================================
    // EVENT PERK HANDLERS
    // ============================================

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity mount = event.getEntity();
        // Fires for every falling living entity; only allowed types are changed.
        if (mount == null) return;
        if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;

        AttributeInstance instance = mount.getAttribute(ModAttributes.FALL_RESISTANCE.get());
        if (instance != null && instance.getValue() > 0) {
            float reduction = (float) instance.getValue();
            // E.g. a fall resistance of 0.3 gives a multiplier of 0.7, and 1.0 or more gives 0,
            // meaning no fall damage.
            float multiplier = Math.max(0, 1.0f - reduction);
            event.setDamageMultiplier(multiplier);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Applies to damage whose source entity is a player riding an allowed mount.
        if (event.getSource().getEntity() instanceof Player player) {
            if (player.level().isClientSide) return;
            if (player.getVehicle() instanceof LivingEntity mount) {
                if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;

                CompoundTag nbt = mount.getPersistentData();
                int count = MountPerk.BRAVE_STRIKE.getCountOnMount(nbt);

                if (count > 0) {
                    // Each BRAVE_STRIKE stack adds 5%, e.g. 3 stacks multiply damage by 1.15.
                    float bonusMultiplier = 1.0f + (0.05f * count);
                    event.setAmount(event.getAmount() * bonusMultiplier);
                }
            }
        }
    }

    private static void updateExpShareCache(LivingEntity mount, Player player) {
        CompoundTag nbt = mount.getPersistentData();
        // Starts from this mount's own EXP_SHARE stack, so nearby riders can only raise the bonus.
        int maxCount = MountPerk.EXP_SHARE.getCountOnMount(nbt);

        // Other riders within 24 blocks share their best EXP_SHARE stack
        for (Player p : mount.level().players()) {
            // 576 is 24 squared, compared against the squared distance.
            if (p != player && p.distanceToSqr(mount) <= 576) {
                if (p.getVehicle() instanceof LivingEntity otherMount) {
                    if (!Config.allowedEntities.contains(getEntityIdString(otherMount))) continue;

                    int otherCount = MountPerk.EXP_SHARE.getCountOnMount(otherMount.getPersistentData());
                    if (otherCount > maxCount) maxCount = otherCount;
                }
            }
        }

        // Ten percent per stack of the highest count found; e.g. 2 stacks store 0.2, which
        // addHorseExp adds to its multiplier.
        float perkBonus = maxCount * 0.1f;
        nbt.putFloat("CachedExpShareBonus", perkBonus);
    }

    @SubscribeEvent
    public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof LivingEntity mount) {
            if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;

            CompoundTag nbt = mount.getPersistentData();
            // Clears the stored position so the first ridden tick in the new dimension only
            // records a position instead of measuring across worlds.
            nbt.remove("PrevX");
            nbt.remove("PrevY");
            nbt.remove("PrevZ");
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof LivingEntity mount) {
            // Hanya sinkronkan jika itu adalah entitas yang terdaftar
            if (Config.allowedEntities.contains(getEntityIdString(mount))) {
                // Sends the current state as soon as a client starts tracking the mount, so nearby
                // players see its level without waiting for a change.
                syncToClient(mount);
            }
        }
    }

    // ============================================
    // KODE PERKAWINAN (BREEDING)
    // ============================================
    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        Mob parentA = event.getParentA();
        Mob parentB = event.getParentB();
        AgeableMob child = event.getChild();

        // Each part of the event must be present for the inheritance logic.
        if (parentA == null || parentB == null || child == null) return;

        String idA = BuiltInRegistries.ENTITY_TYPE.getKey(parentA.getType()).toString();
        String idB = BuiltInRegistries.ENTITY_TYPE.getKey(parentB.getType()).toString();

        // Filter tipe entitas yang diawasi
        if (!Config.allowedEntities.contains(idA) || !Config.allowedEntities.contains(idB)) return;

        CompoundTag nbtA = parentA.getPersistentData();
        CompoundTag nbtB = parentB.getPersistentData();
        int levelA = nbtA.getInt("HorseLevel");
        int levelB = nbtB.getInt("HorseLevel");

        // Both parents must reach minBreedingPerkLevel; a parent with no stored level reads as 0.
        if (levelA < Config.minBreedingPerkLevel || levelB < Config.minBreedingPerkLevel) return;

        CompoundTag childNbt = child.getPersistentData();
        String persA = nbtA.getString("HorsePersonality");
        String persB = nbtB.getString("HorsePersonality");
        if (persA.isEmpty()) persA = "normal";
        if (persB.isEmpty()) persB = "normal";

        // A coin flip picks one parent's personality; it is used here only to filter unique perks
        // and is not written to the child.
        String inheritedPersonality = child.getRandom().nextBoolean() ? persA : persB;
        inheritedPersonality = inheritedPersonality.toLowerCase();

        List<MountPerk> pool = new ArrayList<>();
        for (MountPerk perk : MountPerk.values()) {
            boolean matchesPersonality = !perk.isUnique() || perk.getRequiredPersonality().equalsIgnoreCase(inheritedPersonality);
            // Stack counts are read from the child's own NBT, which limits the choice if it
            // already has perks.
            boolean canStack = perk.getCountOnMount(childNbt) < perk.getMaxStack();

            if (matchesPersonality && canStack) {
                pool.add(perk);
            }
        }

        if (!pool.isEmpty()) {
            MountPerk selected = pool.get(child.getRandom().nextInt(pool.size()));
            ListTag perkList = childNbt.contains("MountPerks") ? childNbt.getList("MountPerks", Tag.TAG_STRING) : new ListTag();
            perkList.add(StringTag.valueOf(selected.getId()));
            childNbt.put("MountPerks", perkList);
            // Recorded separately so the level command can restore this perk after wiping the perk
            // list.
            childNbt.putString("InheritedPerk", selected.getId());
            MountPerk.updateMountAttributes(child);

            if (event.getCausedByPlayer() != null) {
                // Only a breeding triggered by a player sends the notice.
                event.getCausedByPlayer().sendSystemMessage(Component.translatable("message.examplemod.breeding_perk_inherited"));
            }
        }
    }
}

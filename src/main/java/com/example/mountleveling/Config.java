/*
 * Declares the mod's settings through Forge's config spec builder and mirrors each one into a
 * plain static field. The entries are defined in static-initializer order, and all of them must
 * come before the builder is turned into SPEC. When Forge loads or reloads a config, it fires
 * ModConfigEvent on the mod bus. onLoad then copies the validated values into the mirror fields so
 * other code can read them cheaply. getRewardItemObject instead reads the reward entry directly
 * and resolves it against the item registry, with a fallback.
 */
package com.example.mountleveling;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "mount_leveling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared builder: each define call adds an entry in the order it is written, and that order is
     * also the order of the entries in the generated file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The spec accepts values only from 1 to 1000, and the comment text becomes this entry's
     * comment in the config file.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_HORSE_LEVEL = BUILDER
            .comment("The maximum level a mount can reach. (Default: 100)")
            .defineInRange("maxHorseLevel", 100, 1, 1000);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_SPEED_BONUS = BUILDER
            .comment("The maximum movement speed bonus multiplier at max level. (e.g., 0.3 = +30%, 1.0 = +100%)")
            .defineInRange("maxSpeedBonus", 0.3, 0.0, 10.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_HEALTH_BONUS = BUILDER
            .comment("The maximum max health bonus multiplier at max level. (e.g., 2.0 = +200%, 5.0 = +500%)")
            .defineInRange("maxHealthBonus", 1.0, 0.0, 100.0);

    public static final ForgeConfigSpec.ConfigValue<Double> MAX_JUMP_BONUS = BUILDER
            .comment(
                    "The maximum jump strength bonus multiplier at max level. Note: Due to Minecraft's physics, actual block jump height increases exponentially. (e.g., 0.35 \u2248 +100% actual height, 1.0 \u2248 +300% actual height)")
            .defineInRange("maxJumpBonus", 0.35, 0.0, 10.0);

    /**
     * The validator admits only String elements, so each element read back is a String even though
     * the declared type is a wildcard list.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ENTITIES = BUILDER
            .comment(
                    "List of entity registry names allowed to level up. You can add custom or other modded entity IDs here.")
            .defineList("allowedEntities",
                    Arrays.asList("minecraft:horse", "minecraft:donkey", "minecraft:mule",
                            "minecraft:skeleton_horse", "minecraft:zombie_horse"),
                    e -> e instanceof String);

    public static final ForgeConfigSpec.ConfigValue<Double> COMBAT_EXP_MULTIPLIER = BUILDER
            .comment("The experience multiplier gained from killing enemies. (Default: 20.0)")
            .defineInRange("combatExpMultiplier", 20.0, 0.0, 1000.0);

    public static final ForgeConfigSpec.ConfigValue<String> REWARD_ITEM = BUILDER
            .comment("The item ID given as a reward for offering a mount. (Default: 'minecraft:emerald')")
            .define("rewardItem", "minecraft:emerald");

    public static final ForgeConfigSpec.ConfigValue<Double> SELL_LEVEL_MULTIPLIER = BUILDER
            .comment("Multiplier for mount level reward. (e.g., 1.0 = 1 per level, 0.5 = 1 per 2 levels. Default: 1.0)")
            .defineInRange("sellLevelMultiplier", 1.0, 0.0, 1000.0);

    public static final ForgeConfigSpec.ConfigValue<Integer> MIN_SELL_LEVEL = BUILDER
            .comment("The minimum level required to sell a mount and receive rewards. (Default: 1)")
            .defineInRange("minSellLevel", 1, 1, 100);

    public static final ForgeConfigSpec.ConfigValue<Integer> MIN_BREEDING_PERK_LEVEL = BUILDER
            .comment("The minimum level required for both parents to pass down a perk during breeding. (Default: 80)")
            .defineInRange("minBreedingPerkLevel", 80, 1, 1000);

    /**
     * Must stay after every define call, because entries added to BUILDER after this line would
     * not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * The mirror fields keep these starting values until the first onLoad for SPEC. The allowed
     * list here holds only the horse id, fewer than the spec's default of five.
     */
    public static int maxHorseLevel = 100;
    public static double maxSpeedBonus = 0.3;
    public static double maxHealthBonus = 1.0;
    public static double maxJumpBonus = 0.35;
    public static List<String> allowedEntities = Arrays.asList("minecraft:horse");
    public static double combatExpMultiplier = 20.0;
    public static String rewardItem = "minecraft:emerald";
    public static double sellLevelMultiplier = 1.0;
    public static int minSellLevel = 1;
    public static int minBreedingPerkLevel = 80;

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // ModConfigEvent fires for any config the mod owns, on load and on reload, so the spec
        // check keeps other configs from overwriting these fields.
        if (event.getConfig().getSpec() == SPEC) {
            maxHorseLevel = MAX_HORSE_LEVEL.get();
            maxSpeedBonus = MAX_SPEED_BONUS.get();
            maxHealthBonus = MAX_HEALTH_BONUS.get();
            maxJumpBonus = MAX_JUMP_BONUS.get();
            // The unchecked cast is sound for reading because the list validator admits only
            // String elements.
            allowedEntities = (List<String>) ALLOWED_ENTITIES.get();
            combatExpMultiplier = COMBAT_EXP_MULTIPLIER.get();
            minBreedingPerkLevel = MIN_BREEDING_PERK_LEVEL.get();
            rewardItem = REWARD_ITEM.get();
            sellLevelMultiplier = SELL_LEVEL_MULTIPLIER.get();
            minSellLevel = MIN_SELL_LEVEL.get();
        }
    }

    /**
     * Reads the config entry itself rather than the rewardItem mirror, so the result does not
     * depend on onLoad having copied it.
     */
    public static Item getRewardItemObject() {
        try {
            // An id with characters that a resource location does not allow makes this constructor
            // throw, and the catch turns that into the fallback item.
            ResourceLocation rl = new ResourceLocation(REWARD_ITEM.get());
            Item item = BuiltInRegistries.f_257033_.m_7745_(rl);
            // unknown ids resolve to air; fall back to emerald
            if (item == Items.f_41852_)
                return Items.f_42616_;
            return item;
        } catch (Exception e) {
            // Any exception from parsing, reading the config or looking up the registry returns
            // the same fallback item as an unknown id.
            return Items.f_42616_;
        }
    }
}

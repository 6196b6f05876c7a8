/*
 * Defines the mount perks, each with a string id, a stack cap, an optional personality string and,
 * for some, an attribute supplier with a bonus per stack. A perk's stacks are stored on an
 * entity's persistent data as repeated id strings in the "MountPerks" list, and getCountOnMount
 * counts them. updateMountAttributes reads that list and rebuilds one additive modifier per
 * attribute-backed perk. Each perk's modifier has a fixed UUID made from its id, so the old
 * modifier is removed and replaced on every call instead of piling up.
 */
package com.example.mountleveling.event;

import net.minecraft.world.entity.ai.attributes.Attributes;

public enum MountPerk {
    /**
     * The modifier adds valuePerStack times the stack count, so three stacks of this perk give 3 ×
     * 0.012 = 0.036.
     */
    SPEED_BOOST("speed_boost", 30, null, () -> Attributes.f_22279_, 0.012),
    KNOCKBACK_RESISTANCE("knockback_resistance", 4, null, () -> Attributes.f_22278_, 0.25),
    JUMP_BOOST("jump_boost", 30, null, () -> Attributes.f_22288_, 0.03),
    ARMOR_BOOST("armor_boost", 30, null, () -> Attributes.f_22284_, 2.0),
    HEALTH_BOOST("health_boost", 30, null, () -> Attributes.f_22276_, 4.0),
    /**
     * With no attribute supplier, updateMountAttributes skips this perk, and the "brave" string
     * makes isUnique true.
     */
    BRAVE_STRIKE("brave_strike", 5, "brave", null, 0.0),
    EXP_SHARE("exp_share", 3, "normal", null, 0.0),
    /**
     * The supplier delays ModAttributes.FALL_RESISTANCE.get() until updateMountAttributes runs, so
     * building the enum does not look up the registry entry.
     */
    FALL_RESISTANCE("fall_resistance", 4, "cautious", () -> com.example.mountleveling.init.ModAttributes.FALL_RESISTANCE.get(), 0.25),
    REGENERATION("regeneration", 3, "feisty", null, 0.0);

    private final String id;
    private final int maxStack;
    /**
     * Null means any mount may hold the perk; isUnique and getRequiredPersonality both read this
     * field.
     */
    private final String requiredPersonality;
    private final java.util.function.Supplier<net.minecraft.world.entity.ai.attributes.Attribute> attributeSupplier;
    private final double valuePerStack; // For attribute bonuses

    MountPerk(String id, int maxStack, String requiredPersonality, java.util.function.Supplier<net.minecraft.world.entity.ai.attributes.Attribute> attributeSupplier, double valuePerStack) {
        this.id = id;
        this.maxStack = maxStack;
        this.requiredPersonality = requiredPersonality;
        this.attributeSupplier = attributeSupplier;
        this.valuePerStack = valuePerStack;
    }

    public String getId() { return id; }
    public int getMaxStack() { return maxStack; }
    public boolean isUnique() { return requiredPersonality != null; }
    public String getRequiredPersonality() { return requiredPersonality; }
    public String getTranslationKey() { return "mount_leveling.perk." + id; }

    /**
     * Each matching entry counts, so an id listed twice gives 2. When the m_128441_ check on
     * "MountPerks" fails, the result is 0.
     */
    public int getCountOnMount(net.minecraft.nbt.CompoundTag nbt) {
        if (!nbt.m_128441_("MountPerks")) return 0;
        net.minecraft.nbt.ListTag perkList = nbt.m_128437_("MountPerks", net.minecraft.nbt.Tag.TAG_STRING);
        int count = 0;
        for (int i = 0; i < perkList.size(); i++) {
            if (perkList.m_128778_(i).equals(id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Searches values() in order and returns null for an unknown id, null included, so callers
     * must check the result.
     */
    public static MountPerk fromId(String id) {
        for (MountPerk perk : values()) {
            if (perk.getId().equals(id)) return perk;
        }
        return null;
    }

    // 更新坐騎的屬性加成 (統一邏輯，防堆疊)
    public static void updateMountAttributes(net.minecraft.world.entity.LivingEntity horse) {
        // Returns early for a null entity and when the m_5776_ check on its level holds, so
        // modifiers are changed only past that guard.
        if (horse == null || horse.m_9236_().m_5776_()) return;
        
        net.minecraft.nbt.CompoundTag nbt = horse.getPersistentData();
        
        for (MountPerk perk : values()) {
            if (perk.attributeSupplier != null) {
                net.minecraft.world.entity.ai.attributes.Attribute attribute = perk.attributeSupplier.get();
                // A supplier that yields null skips that perk without touching any modifier.
                if (attribute == null) continue;
                
                // A name-based UUID from "mount_leveling:perk_" plus the id is the same on every
                // call, which lets the removal below find the modifier added last time.
                java.util.UUID uuid = java.util.UUID.nameUUIDFromBytes(("mount_leveling:perk_" + perk.id).getBytes());
                net.minecraft.world.entity.ai.attributes.AttributeInstance instance = horse.m_21051_(attribute);

                // An entity for which m_21051_ gives null for this attribute gets no modifier for
                // this perk.
                if (instance != null) {
                    // 先徹底移除任何來自此 UUID 的舊修飾符
                    instance.m_22120_(uuid);

                    // A count of 0 leaves the attribute with no perk modifier, so removing ids
                    // from the list undoes their bonus on the next call.
                    int count = perk.getCountOnMount(nbt);
                    if (count > 0) {
                        // For example, 3 stacks of ARMOR_BOOST give 2.0 × 3 = 6.0, added as one
                        // ADDITION modifier.
                        double totalBonus = perk.valuePerStack * count;
                        net.minecraft.world.entity.ai.attributes.AttributeModifier modifier = new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                                uuid,
                                "Mount Perk Bonus: " + perk.id,
                                totalBonus,
                                net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION
                        );
                        instance.m_22118_(modifier);
                    }
                }
            }
        }
    }
}

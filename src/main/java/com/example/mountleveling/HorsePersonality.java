/*
 * Defines four horse temperaments, each with fixed multipliers for health, speed and jump and a
 * lowercase id for looking it up by name. getRandomPersonality picks a constant from a random
 * source, and fromId maps text back to a constant.
 */
package com.example.mountleveling;

import net.minecraft.util.RandomSource;

public enum HorsePersonality {
    NORMAL("normal", 1.0f, 1.0f, 1.0f),
    BRAVE("brave", 1.0f, 1.2f, 0.9f),
    FEISTY("feisty", 0.9f, 1.0f, 1.2f),
    CAUTIOUS("cautious", 1.2f, 0.9f, 1.0f);

    private final String id;
    public final float hpModifier;
    public final float speedModifier;
    public final float jumpModifier;

    HorsePersonality(String id, float hp, float speed, float jump) {
        this.id = id;
        this.hpModifier = hp;
        this.speedModifier = speed;
        this.jumpModifier = jump;
    }

    public String getId() {
        return id;
    }

    public static HorsePersonality getRandomPersonality(RandomSource random) {
        HorsePersonality[] values = values();
        // Uses the random source's result as an index into the constants in declaration order, so
        // it can return any of the four.
        return values[random.m_188503_(values.length)];
    }

    public static HorsePersonality fromId(String id) {
        for (HorsePersonality p : values()) {
            if (p.id.equalsIgnoreCase(id)) {
                return p;
            }
        }
        // Matching ignores case; a null or unmatched id falls back to NORMAL, whose multipliers
        // are all 1.0, instead of failing.
        return NORMAL;
    }
}

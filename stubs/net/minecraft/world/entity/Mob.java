// Stand-in for the game's Mob: a living entity that drops experience when a player kills it.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public int xpReward = 5;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}

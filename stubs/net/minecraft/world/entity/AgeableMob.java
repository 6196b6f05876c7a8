// Stand-in for the game's AgeableMob: a mob that breeds; the child comes through BabyEntitySpawnEvent.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class AgeableMob extends Mob {
    public AgeableMob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The child joins the level unless the event is cancelled. */
    public AgeableMob breed(AgeableMob partner, Player player) {
        AgeableMob child = (AgeableMob) getType().create(level());
        if (MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, partner, child, player))) return null;
        level().addFreshEntity(child);
        return child;
    }
}

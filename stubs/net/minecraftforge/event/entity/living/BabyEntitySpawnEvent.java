// Stand-in for Forge's BabyEntitySpawnEvent: two parents made a child, before it joins the level.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    private final Mob parentB;
    /**
     * Final here, while Forge lets handlers swap the child through setChild.
     */
    private final AgeableMob child;
    private final Player causedByPlayer;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child, Player causedByPlayer) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        this.causedByPlayer = causedByPlayer;
    }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    public AgeableMob getChild() { return child; }
    public Player getCausedByPlayer() { return causedByPlayer; }
}

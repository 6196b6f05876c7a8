// Stand-in for the game's AbstractHorse: a breedable mount with its owner's UUID (null when it has none), a saddle slot, an armor slot and room for a chest's 15 slots.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractHorse extends AgeableMob {
    public final SimpleContainer inventory = new SimpleContainer(17);
    private UUID owner;

    public AbstractHorse(EntityType<?> type, Level level) {
        super(type, level);
    }

    public UUID getOwnerUUID() {
        return owner;
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }
}

// Stand-in for Forge's EntityTravelToDimensionEvent: an entity is about to move to another level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityTravelToDimensionEvent extends EntityEvent {
    private final Level dimension;

    public EntityTravelToDimensionEvent(Entity entity, Level dimension) {
        super(entity);
        this.dimension = dimension;
    }

    public Level getDimension() {
        return dimension;
    }
}

// Stand-in for Forge's EntityMountEvent: an entity gets on or off another.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/**
 * Carries no level, unlike Forge's event, which also offers getLevel.
 */
public class EntityMountEvent extends EntityEvent {
    private final Entity entityBeingMounted;
    private final boolean isMounting;

    public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, boolean isMounting) {
        super(entityMounting);
        this.entityBeingMounted = entityBeingMounted;
        this.isMounting = isMounting;
    }

    public boolean isMounting() {
        return isMounting;
    }

    public Entity getEntityMounting() {
        return getEntity();
    }

    public Entity getEntityBeingMounted() {
        return entityBeingMounted;
    }
}

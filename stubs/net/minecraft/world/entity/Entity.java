// Stand-in for the game's Entity: id, UUID, type, level, position, tick count, persistent data, riding and dimension travel.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public class Entity {
    private static int nextId = 1;
    private int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    public int tickCount;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private boolean removed;
    private final RandomSource random = new RandomSource();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Passengers move with their vehicle. */
    public void setPos(double x, double y, double z) {
        // This stub moves the passengers at once. In the game, riders are put in place by their
        // vehicle as they tick.
        this.x = x;
        this.y = y;
        this.z = z;
        for (Entity passenger : passengers) passenger.setPos(x, y, z);
    }

    public double distanceToSqr(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public void tick() {
        tickCount++;
    }

    /** Nothing names entities here. */
    public boolean hasCustomName() {
        // The result is fixed in this stub, so no entity is ever named. The game's entity reports
        // any custom name that has been set.
        return false;
    }

    public Component getCustomName() {
        return null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /** The first passenger controls the vehicle when it is a player. */
    public LivingEntity getControllingPassenger() {
        return !passengers.isEmpty() && passengers.get(0) instanceof Player player ? player : null;
    }

    public boolean startRiding(Entity vehicle) {
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, true))) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        setPos(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null && !MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, false))) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** Moves this entity into another level unless EntityTravelToDimensionEvent is cancelled. */
    public Entity changeDimension(Level destination) {
        // This stub moves this same object and returns it. The game's changeDimension copies the
        // entity into a new one in the destination level and removes the old one.
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this))) return null;
        level.entities.remove(id);
        level = destination;
        destination.addFreshEntity(this);
        return this;
    }

    public EntityType<?> m_6095_() { return getType(); }
    public int m_19879_() { return getId(); }
    public Level m_9236_() { return level(); }
    public Entity m_20202_() { return getVehicle(); }

    public boolean m_6084_() {
        return !removed;
    }

    /** Removes the entity from its level; its passengers get off. */
    public void m_146870_() {
        removed = true;
        for (Entity passenger : new ArrayList<>(passengers)) passenger.stopRiding();
        level.entities.remove(id);
    }
}

// Stand-in for Forge's PacketDistributor: which clients a packet reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** Clients tracking the entity, and the entity's own client when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>((entity, player) -> entity == player || player.tracking.contains(entity));

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> target) {
        T value = target.get();
        return new PacketTarget(player -> reaches.test(value, player));
    }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {
    }
}

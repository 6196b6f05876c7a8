// Stand-in for the game's EntityType: the kinds of entity in the stand-in, each with its default attributes.
package net.minecraft.world.entity;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<AbstractHorse> HORSE = new EntityType<>("horse", "Horse", AbstractHorse::new, 20, 0.225, 0.7);
    public static final EntityType<AbstractHorse> DONKEY = new EntityType<>("donkey", "Donkey", AbstractHorse::new, 20, 0.175, 0.5);
    public static final EntityType<AbstractHorse> MULE = new EntityType<>("mule", "Mule", AbstractHorse::new, 20, 0.175, 0.5);
    public static final EntityType<AbstractHorse> SKELETON_HORSE = new EntityType<>("skeleton_horse", "Skeleton Horse", AbstractHorse::new, 15, 0.2, 0.7);
    public static final EntityType<AbstractHorse> ZOMBIE_HORSE = new EntityType<>("zombie_horse", "Zombie Horse", AbstractHorse::new, 15, 0.2, 0.7);
    public static final EntityType<AgeableMob> PIG = new EntityType<>("pig", "Pig", AgeableMob::new, 10, 0.25, 0);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", "Zombie", Mob::new, 20, 0.23, 0);
    /** Players are made by the server and the client, not by their type. */
    public static final EntityType<Player> PLAYER = new EntityType<>("player", "Player", null, 20, 0.1, 0);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Map<Attribute, Double> defaults = new LinkedHashMap<>();
    /** The defaults plus what EntityAttributeModificationEvent added. */
    public final Map<Attribute, Double> attributes = new LinkedHashMap<>();

    private EntityType(String id, String name, BiFunction<EntityType<T>, Level, T> factory, double health, double speed, double jump) {
        this.id = id;
        this.factory = factory;
        defaults.put(MAX_HEALTH, health);
        defaults.put(MOVEMENT_SPEED, speed);
        defaults.put(ARMOR, 0.0);
        defaults.put(KNOCKBACK_RESISTANCE, 0.0);
        if (jump > 0) defaults.put(JUMP_STRENGTH, jump);
        resetAttributes();
        // This stub registers each type and its English name as it is built. In the game, the
        // registry and the language files supply these.
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), this);
        Component.LANGUAGE.put("entity.minecraft." + id, name);
    }

    public T create(Level level) {
        // For PLAYER the factory is null, so this throws a NullPointerException in this stub. The
        // game's create gives null for players.
        return factory.apply(this, level);
    }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + id);
    }

    public void resetAttributes() {
        attributes.clear();
        attributes.putAll(defaults);
    }
}

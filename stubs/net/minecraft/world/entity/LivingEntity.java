// Stand-in for the game's LivingEntity: attributes from its type, health, ticks, hurt, death and falls, each through Forge's events.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        type.attributes.forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return getAttribute(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        setHealth(health + amount);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public void tick() {
        super.tick();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    /** Takes the amount LivingHurtEvent leaves; a kill by a player drops the mob's experience. */
    public boolean hurt(DamageSource source, float amount) {
        // This stub applies no armor and no invulnerable time, and posts neither LivingAttackEvent
        // nor LivingDeathEvent, all of which the game does. It also posts the experience drop at
        // the kill, where the game waits for the death animation to end.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        setHealth(health - event.getAmount());
        if (health <= 0) {
            if (source.getEntity() instanceof Player player && this instanceof Mob mob) {
                MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, player, mob.xpReward));
            }
            m_146870_();
        }
        return true;
    }

    /** Damage is the distance beyond 3 blocks times LivingFallEvent's multiplier, rounded up. */
    public boolean causeFallDamage(float distance) {
        LivingFallEvent event = new LivingFallEvent(this, distance, 1.0f);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = (float) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
        return damage > 0 && hurt(new DamageSource(null), damage);
    }
}

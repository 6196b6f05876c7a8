// Stand-in for the game's AttributeInstance: an entity's base value plus its modifiers, clamped by the attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void removeModifier(UUID id) {
        modifiers.remove(id);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        // In this stub a second modifier with the same UUID replaces the first. The game's
        // addPermanentModifier throws IllegalArgumentException instead.
        modifiers.put(modifier.id(), modifier);
    }

    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) value += modifier.amount();
        return attribute.sanitizeValue(value);
    }

    public AttributeInstance copy() {
        AttributeInstance copy = new AttributeInstance(attribute, baseValue);
        copy.modifiers.putAll(modifiers);
        return copy;
    }

    public double m_22115_() { return getBaseValue(); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { removeModifier(id); }
    public void m_22118_(AttributeModifier modifier) { addPermanentModifier(modifier); }
}

// Stand-in for the game's Attributes: the vanilla stats the mod reads and changes, under both names.
package net.minecraft.world.entity.ai.attributes;

/**
 * Unlike the game's Attributes, which registers each attribute it declares, this stub only makes
 * plain objects and never puts them in a registry.
 */
public class Attributes {
    public static final Attribute MAX_HEALTH = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute MOVEMENT_SPEED = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute KNOCKBACK_RESISTANCE = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute JUMP_STRENGTH = new RangedAttribute("attribute.name.horse.jump_strength", 0.7, 0.0, 2.0);
    public static final Attribute ARMOR = new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);
    public static final Attribute f_22276_ = MAX_HEALTH;
    public static final Attribute f_22279_ = MOVEMENT_SPEED;
    public static final Attribute f_22278_ = KNOCKBACK_RESISTANCE;
    public static final Attribute f_22288_ = JUMP_STRENGTH;
    public static final Attribute f_22284_ = ARMOR;
}

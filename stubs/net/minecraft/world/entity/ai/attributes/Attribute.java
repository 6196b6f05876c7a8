// Stand-in for the game's Attribute: a named stat with a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    /** Names are shown by the game's screens, which the stand-in does not draw. */
    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }

    /** Every attribute reaches the client's copies here, so this only hands the attribute back. */
    public Attribute m_22084_(boolean syncable) {
        return this;
    }
}

// Stand-in for Minecraft's Attribute: a named value with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    public final String descriptionId;
    public final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double sanitizeValue(double value) { return value; }

    /**
     * Ignores the flag; Minecraft stores it.
     */
    public Attribute m_22084_(boolean syncable) { return this; }
}

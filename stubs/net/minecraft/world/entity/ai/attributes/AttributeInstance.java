// Stand-in for Minecraft's AttributeInstance: a base value and modifiers by id;
// value = (base + additions) * (1 + sum of multiply-base) * each (1 + multiply-total), clamped.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    public final Attribute attribute;
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public static double compute(double base, Collection<AttributeModifier> modifiers) {
        double added = base;
        for (AttributeModifier m : modifiers) if (m.operation == AttributeModifier.Operation.ADDITION) added += m.m_22218_();
        double value = added;
        for (AttributeModifier m : modifiers) if (m.operation == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.m_22218_();
        for (AttributeModifier m : modifiers) if (m.operation == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return value;
    }

    public double m_22135_() { return attribute.sanitizeValue(compute(base, modifiers.values())); }

    public double m_22115_() { return base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * Kept like a transient modifier here, unlike Minecraft, which also saves permanent modifiers
     * with the entity.
     */
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }

    public void m_22120_(UUID id) { modifiers.remove(id); }
}

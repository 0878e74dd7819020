// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.AttributeInstance, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Base value plus modifiers: additions, then each MULTIPLY_BASE adds base-sum times its amount, then each MULTIPLY_TOTAL scales by 1 + amount. */
public class AttributeInstance {
    /**
     * Unlike Minecraft, nothing is cached or reported to an owning attribute map, and a NaN value
     * stays NaN instead of becoming the minimum.
     */
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public double m_22115_() { return base; }
    public void m_22100_(double base) { this.base = base; }

    public double m_22135_() {
        double sum = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) sum += m.m_22218_();
        double value = sum;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += sum * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.m_22218_();
        return Math.max(attribute.min, Math.min(attribute.max, value));
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22120_(UUID id) { modifiers.remove(id); }
}

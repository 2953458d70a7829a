package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's AttributeInstance: a base value and the modifiers applied to it. */
public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** addPermanentModifier */
    public void m_22125_(AttributeModifier modifier) {
        // A repeated UUID replaces the old modifier, while Minecraft throws instead.
        modifiers.put(modifier.id(), modifier);
    }

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADDITION) base += modifier.amount();
        }
        double total = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_BASE) total += base * modifier.amount();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1 + modifier.amount();
        }
        // There is no clamp to the attribute's range, unlike Minecraft.
        return total;
    }
}

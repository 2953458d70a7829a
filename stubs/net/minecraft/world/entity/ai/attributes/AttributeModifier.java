package net.minecraft.world.entity.ai.attributes;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for Minecraft's AttributeModifier. Its UUID comes from its name, so one name is one modifier. */
public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name, amount, operation);
    }

    public enum Operation {
        /** added to the base */
        ADDITION,
        /** base x amount added */
        MULTIPLY_BASE,
        /** the total x (1 + amount) */
        MULTIPLY_TOTAL
    }
}

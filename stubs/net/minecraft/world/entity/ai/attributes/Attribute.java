package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attribute: a named value that entities have, such as max health. */
public record Attribute(String name) {
}

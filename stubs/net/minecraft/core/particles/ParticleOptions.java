package net.minecraft.core.particles;

/** Stand-in for Minecraft's particle types: a name, for the level's record of what it was sent. */
public record ParticleOptions(String name) {
}

package net.minecraft.world.damagesource;

/** Stand-in for Minecraft's DamageSource: the cause of a death. */
public record DamageSource(String msgId) {
}

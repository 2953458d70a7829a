package net.minecraft.world.entity;

/** Stand-in for Minecraft's SpawnGroupData, which the mod only hands on. */
public interface SpawnGroupData {
}

package net.minecraft.world.entity;

/** Stand-in for Minecraft's MobSpawnType: why a mob is spawned. */
public enum MobSpawnType {
    /**
     * Only two of the spawn reasons Minecraft's MobSpawnType has.
     */
    NATURAL, MOB_SUMMONED
}

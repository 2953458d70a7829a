package net.minecraft.world.level;

/** Stand-in for Minecraft's ServerLevelAccessor, which the mod only hands on. */
public interface ServerLevelAccessor {
}

package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: the block a position lies in. */
public record BlockPos(int x, int y, int z) {
}

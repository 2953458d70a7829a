package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT Tag, with its type id (8 string, 9 list, 10 compound). */
public interface Tag {
    byte getId();
}

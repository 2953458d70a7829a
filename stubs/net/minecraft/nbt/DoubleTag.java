package net.minecraft.nbt;

/** Stand-in for Minecraft's numeric tags; the stand-in keeps every number, and booleans as 0 and 1, in this one. */
public record DoubleTag(double value) implements Tag {
    @Override
    public byte getId() {
        return 6;
    }
}

package net.minecraft.nbt;

/** Stand-in for Minecraft's StringTag. */
public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) {
        // Accepts null, which Minecraft's StringTag rejects.
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return 8;
    }
}

package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft's ListTag. */
public class ListTag extends ArrayList<Tag> implements Tag {
    /** getString: "" where the element is not a string */
    public String m_128778_(int index) {
        // Out of range throws here; the game returns an empty string.
        return get(index) instanceof StringTag string ? string.value() : "";
    }

    @Override
    public byte getId() {
        return 9;
    }
}

package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag: tags by key. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    /** put */
    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        // Stores a DoubleTag where Minecraft stores a ByteTag, so a type-1 contains check fails
        // here.
        putDouble(key, value ? 1 : 0);
    }

    /** getBoolean: false when absent */
    public boolean m_128471_(String key) {
        return getDouble(key) != 0;
    }

    /** contains, with that tag type */
    public boolean m_128425_(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    /** getList: an empty ListTag when absent */
    public ListTag m_128437_(String key, int elementType) {
        // Ignores elementType, which Minecraft checks against non-empty lists.
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public void putDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof DoubleTag number ? number.value() : 0;
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }
}

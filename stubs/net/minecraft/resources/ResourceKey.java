package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: the id of a registered thing, such as a dimension. */
public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }
}

package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: an id "namespace:path", "minecraft" when the namespace is left out. */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        path = id.substring(colon + 1);
        // A leading colon fails here, though Minecraft reads ':x' as minecraft:x; Minecraft also
        // throws ResourceLocationException instead.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + id);
        }
    }

    /** tryBuild */
    public static ResourceLocation m_214293_(String namespace, String path) {
        return m_135820_(namespace + ":" + path);
    }

    /** tryParse */
    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && toString().equals(location.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

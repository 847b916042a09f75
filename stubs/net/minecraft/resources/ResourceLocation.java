package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:zombie. */
public record ResourceLocation(String namespace, String path) {
    /** Null when the id holds a character that ids may not have. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        ResourceLocation location = colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        return location.namespace.matches("[a-z0-9_.-]*") && location.path.matches("[a-z0-9_./-]*") ? location : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

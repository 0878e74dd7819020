// Stand-in for Minecraft 1.20.1: net.minecraft.resources.ResourceLocation, written from this mod's calls.
package net.minecraft.resources;

/** namespace:path; a bare path is in "minecraft". */
public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;

    /**
     * Neither constructor checks characters here; Minecraft throws ResourceLocationException for a
     * namespace or path with characters it does not allow.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        this.namespace = i > 0 ? id.substring(0, i) : "minecraft";
        this.path = i >= 0 ? id.substring(i + 1) : id;
    }

    public String m_135815_() { return path; }

    public String getPath() { return path; }

    public String m_135827_() { return namespace; }

    public String toString() { return namespace + ":" + path; }

    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}

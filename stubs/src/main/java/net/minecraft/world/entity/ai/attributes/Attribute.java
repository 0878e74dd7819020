// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.Attribute, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/** An attribute with its default value and the range its computed value is kept in. */
public class Attribute {
    final String id;
    final double defaultValue, min, max;

    public Attribute(String id, double defaultValue, double min, double max) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String toString() { return id; }
}

// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.ShaderInstance, written from this mod's calls.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.BufferedReader;
import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * A core shader as its JSON declares it. Loading reads shaders/core/<name>.json and both programs
 * (.vsh, .fsh) through the provider, and fails with FileNotFoundException when one is missing.
 */
public class ShaderInstance {
    private final String name;
    private final VertexFormat format;

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        this.name = id.toString();
        this.format = format;
        JsonObject json;
        try (BufferedReader reader = provider.m_215593_(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ".json")).m_215508_()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + name + ": " + e.getMessage(), e);
        }
        checkProgram(provider, json.get("vertex").getAsString(), ".vsh");
        checkProgram(provider, json.get("fragment").getAsString(), ".fsh");
    }

    /** A built-in shader with no files behind it (GameRenderer's). */
    ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    private static void checkProgram(ResourceProvider provider, String program, String ext) throws IOException {
        ResourceLocation id = new ResourceLocation(program);
        provider.m_215593_(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + ext)).m_215507_().close();
    }

    /** Host-only: its name and vertex format. */
    public String getName() { return name; }

    public VertexFormat getVertexFormat() { return format; }
}

// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.Resource, written for the host's resource provider.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** One resource: opens a new stream each time. */
public class Resource {
    private final IoSupplier<InputStream> stream;

    public Resource(IoSupplier<InputStream> stream) { this.stream = stream; }

    public InputStream m_215507_() throws IOException { return stream.get(); }

    public BufferedReader m_215508_() throws IOException { return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8)); }
}

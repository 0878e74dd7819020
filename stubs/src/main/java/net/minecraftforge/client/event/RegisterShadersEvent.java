// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.RegisterShadersEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

public class RegisterShadersEvent extends net.minecraftforge.eventbus.api.Event {
    private final ResourceProvider provider;
    private final List<ShaderInstance> shaders = new ArrayList<>();

    public RegisterShadersEvent(ResourceProvider provider) { this.provider = provider; }

    public ResourceProvider getResourceProvider() { return provider; }

    /** Keeps the shader and hands it to onLoaded at once (it is loaded already). */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shader);
        onLoaded.accept(shader);
    }

    /** Host-only: the shaders registered through this event. */
    public List<ShaderInstance> getShaders() { return shaders; }
}

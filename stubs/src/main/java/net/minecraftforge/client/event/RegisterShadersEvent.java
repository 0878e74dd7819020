// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.RegisterShadersEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

public class RegisterShadersEvent extends net.minecraftforge.eventbus.api.Event {
    private final ResourceProvider provider;

    public RegisterShadersEvent(ResourceProvider provider) { this.provider = provider; }

    public ResourceProvider getResourceProvider() { return provider; }

    /** Hands the shader to onLoaded at once (it is loaded already). */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        onLoaded.accept(shader);
    }
}

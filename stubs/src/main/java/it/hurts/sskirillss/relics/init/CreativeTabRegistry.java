// Stand-in for the relics library: it.hurts.sskirillss.relics.init.CreativeTabRegistry, written from this mod's calls.
package it.hurts.sskirillss.relics.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTabRegistry {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "relics");

    public static final RegistryObject<CreativeModeTab> RELICS_TAB = TABS.register("relics", () -> new CreativeModeTab(Component.m_237115_("itemGroup.relics")));
}

/*
 * Gives other code access to static members of HUDRenderHandler: reading the selectedIndex field
 * and calling getAbilityByIndex and getRelativeIndex. Mixin generates the bodies, so the return
 * values written here are not what callers receive.
 */
package it.callefen.arcaneabilities.mixins;

import it.hurts.sskirillss.relics.system.casts.abilities.AbilityReference;
import it.hurts.sskirillss.relics.system.casts.handlers.HUDRenderHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(HUDRenderHandler.class)
public interface HUDRenderHandlerAccessor {
    @Accessor("selectedIndex")
    static int getSelectedIndex() {
        return 0;
    }

    @Invoker("getAbilityByIndex")
    static AbilityReference getAbilityByIndex(int index) {
        return null;
    }
    
    @Invoker("getRelativeIndex")
    static int getRelativeIndex(int offset) {
        return 0;
    }

}

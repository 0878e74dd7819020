/*
 * Keeps the relics description screen on one stable ItemStack and publishes that stack as context.
 * The tick redirect keeps the screen's current stack while the freshly gathered one still matches
 * it under ItemStack.m_41728_. Both render entry points hand a CombinedRelicItem stack to
 * RelicsUtils.setCurrentStack before drawing.
 */
package it.callefen.arcaneabilities.mixins;

import it.hurts.sskirillss.relics.client.screen.description.RelicDescriptionScreen;
import it.hurts.sskirillss.relics.client.screen.description.misc.DescriptionUtils;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RelicDescriptionScreen.class, remap = false)
public class RelicDescriptionScreenMixin {
    @Shadow
    public ItemStack stack;

    @Redirect(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lit/hurts/sskirillss/relics/client/screen/description/misc/DescriptionUtils;gatherRelicStack(Lnet/minecraft/world/entity/player/Player;I)Lnet/minecraft/world/item/ItemStack;",
                    remap = false
            ),
            remap = true
    )
    private ItemStack stabilizeStackObject(Player player, int slot) {
        ItemStack newStack = DescriptionUtils.gatherRelicStack(player, slot);

        if (stack != null && !stack.m_41619_() && ItemStack.m_41728_(stack, newStack)) {
            return stack;
        }

        return newStack;
    }

    @Inject(
            method = "renderBackground",
            at = @At("HEAD"),
            remap = true
    )
    private void setContextBackground(GuiGraphics guiGraphics, CallbackInfo ci) {
        // Only CombinedRelicItem stacks are published; for other items, whatever RelicsUtils held
        // before is left in place.
        if (stack != null && stack.m_41720_() instanceof CombinedRelicItem) {
            RelicsUtils.setCurrentStack(stack);
        }
    }

    @Inject(
            method = "render",
            at = @At("HEAD"),
            remap = true
    )
    private void setContextRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Repeats the renderBackground check, so render sets the context itself instead of relying
        // on renderBackground having run.
        if (stack != null && stack.m_41720_() instanceof CombinedRelicItem) {
            RelicsUtils.setCurrentStack(stack);
        }
    }
}

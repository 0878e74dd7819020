/*
 * After the relics library's gatherRelicStack returns, stores any non-null, non-empty result as
 * the current stack in RelicsUtils, the same context the description screen sets. An empty result
 * leaves the previously stored stack in place.
 */
package it.callefen.arcaneabilities.mixins;

import it.hurts.sskirillss.relics.client.screen.description.misc.DescriptionUtils;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DescriptionUtils.class)
public class DescriptionUtilsMixin {
	@Inject(
			method = "gatherRelicStack",
			at = @At("RETURN"), remap = false
	)
	private static void setContextAfterGatheringStack(Player player, int slot, CallbackInfoReturnable<ItemStack> cir) {
		ItemStack stack = cir.getReturnValue();
		
		if (stack != null && !stack.isEmpty()) {
			RelicsUtils.setCurrentStack(stack);
		}
	}
}

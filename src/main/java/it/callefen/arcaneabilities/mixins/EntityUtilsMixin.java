/*
 * Extends EntityUtils.findEquippedCurio so an item merged into a combined relic still counts as
 * equipped. When the original search finds nothing for a player, the player's Curios slots are
 * scanned for a CombinedRelicItem whose tag names the requested item's registry id under "Parent1"
 * or "Parent2". On a match a child stack for that item is built from the combined stack, recorded
 * against it through RelicsUtils.putSaveStack, and returned instead of the empty result.
 */
package it.callefen.arcaneabilities.mixins;

import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.api.CuriosApi;

@Mixin(value = EntityUtils.class, remap = false)
public class EntityUtilsMixin {
	/**
	 * cancellable = true is what allows setReturnValue to replace the original result below.
	 */
	@Inject(
			method = "findEquippedCurio(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/Item;)Lnet/minecraft/world/item/ItemStack;",
			at = @At("RETURN"),
			cancellable = true
	)
	private static void onFindEquippedCurio(Entity entity, Item item, CallbackInfoReturnable<ItemStack> cir) {
		ItemStack found = cir.getReturnValue();
		
		// A stack found by the original search is kept, so this code only fills misses.
		if (!found.isEmpty()) {
			return;
		}
		
		if (!(entity instanceof Player player)) {
			return;
		}
		
		ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
		
		if (itemId == null) {
			return;
		}
		
		CuriosApi.getCuriosHelper().getEquippedCurios(player).ifPresent(curios -> {
			for (int i = 0; i < curios.getSlots(); i++) {
				ItemStack stack = curios.getStackInSlot(i);
				Item stackItem = stack.getItem();
				
				// Only combined relics with a tag can carry parent ids, so other slots are
				// skipped.
				if (!(stackItem instanceof CombinedRelicItem relicItem))
					continue;
				
				CompoundTag tag = stack.getTag();
				
				if (tag == null)
					continue;
				
				ResourceLocation parent1Id = new ResourceLocation(tag.getString("Parent1"));
				ResourceLocation parent2Id = new ResourceLocation(tag.getString("Parent2"));
				
				if (itemId.equals(parent1Id) || itemId.equals(parent2Id)) {
					ItemStack child = relicItem.createChildStack(stack, new ResourceLocation(itemId.toString()));
					RelicsUtils.putSaveStack(stack, child);
					
					cir.setReturnValue(child);
					
					// Stops at the first matching slot, so later combined relics holding the same
					// parent are ignored.
					break;
				}
			}
		});
	}
	
}

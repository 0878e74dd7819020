// Stand-in for the Curios API: top.theillusivec4.curios.api.type.capability.ICurioItem, written from this mod's calls.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/** An item that acts while worn in a curio slot. */
public interface ICurioItem {
    /** Called each tick of the wearer; by default passes on to the older form below. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
        curioTick(slotContext.identifier(), slotContext.index(), slotContext.entity(), stack);
    }

    default void curioTick(String identifier, int index, LivingEntity entity, ItemStack stack) {
    }

    /** Called when the slot's stack is replaced by newStack. */
    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
    }
}

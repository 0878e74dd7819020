// Stand-in for the Curios API: top.theillusivec4.curios.api.CuriosApi, written from this mod's calls.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    private static final Map<LivingEntity, Slots> SLOTS = new WeakHashMap<>();
    private static final Helper HELPER = new Helper();

    public static Helper getCuriosHelper() {
        return HELPER;
    }

    /** Host-only: the entity's curio slots, made empty on first use. */
    public static Slots getSlots(LivingEntity entity) {
        return SLOTS.computeIfAbsent(entity, Slots::new);
    }

    public static class Helper {
        public LazyOptional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity) {
            return LazyOptional.of(() -> getSlots(entity));
        }
    }

    /** One living entity's curio slots, each with its identifier (e.g. "necklace") and stack. */
    public static class Slots implements IItemHandlerModifiable {
        private final LivingEntity entity;
        private final List<String> identifiers = new ArrayList<>();
        private final List<ItemStack> stacks = new ArrayList<>();

        private Slots(LivingEntity entity) {
            this.entity = entity;
        }

        /** Host-only: puts the stack in the first empty slot of that identifier, adding a slot when none is free; returns its index. */
        public int equip(String identifier, ItemStack stack) {
            for (int i = 0; i < stacks.size(); i++) {
                if (identifiers.get(i).equals(identifier) && stacks.get(i).m_41619_()) {
                    setStackInSlot(i, stack);
                    return i;
                }
            }

            identifiers.add(identifier);
            stacks.add(stack);
            return stacks.size() - 1;
        }

        public SlotContext getContext(int slot) {
            return new SlotContext(identifiers.get(slot), entity, slot, false, true);
        }

        public int getSlots() {
            return stacks.size();
        }

        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        /** Replacing a worn curio tells it through onUnequip. */
        public void setStackInSlot(int slot, ItemStack stack) {
            ItemStack old = stacks.set(slot, stack);

            if (old != stack && old.m_41720_() instanceof ICurioItem curio)
                curio.onUnequip(getContext(slot), stack, old);
        }
    }
}

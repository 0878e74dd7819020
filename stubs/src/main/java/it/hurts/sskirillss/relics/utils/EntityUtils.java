// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.EntityUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.utils;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

public class EntityUtils {
    /** The first stack of that item in the entity's curio slots, or the empty stack. */
    public static ItemStack findEquippedCurio(Entity entity, Item item) {
        if (entity instanceof LivingEntity living) {
            CuriosApi.Slots slots = CuriosApi.getSlots(living);

            for (int i = 0; i < slots.getSlots(); i++)
                if (slots.getStackInSlot(i).m_41720_() == item)
                    return slots.getStackInSlot(i);
        }

        return ItemStack.f_41583_;
    }

    // One modifier per relic item and operation on each attribute.
    private static UUID modifierId(ItemStack stack, AttributeModifier.Operation operation) {
        return UUID.nameUUIDFromBytes((ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ":" + operation).getBytes());
    }

    /** Puts the relic's modifier on the attribute, replacing the one it had. */
    public static void applyAttribute(LivingEntity entity, ItemStack stack, Attribute attribute, float value, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);

        if (instance == null)
            return;

        UUID id = modifierId(stack, operation);

        instance.m_22120_(id);
        instance.m_22118_(new AttributeModifier(id, "relic", value, operation));
    }

    public static void removeAttribute(LivingEntity entity, ItemStack stack, Attribute attribute, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);

        if (instance != null)
            instance.m_22120_(modifierId(stack, operation));
    }
}

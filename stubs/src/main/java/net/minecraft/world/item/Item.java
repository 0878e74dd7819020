// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Item, written from this mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Unlike Minecraft, use never starts eating an edible item, and m_41487_ after m_41503_ raises no
 * error where Minecraft's throws.
 */
public class Item implements ItemLike {
    /** Each block's item, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    private Object renderProperties;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage; rarity = properties.rarity; }

    public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.m_19098_(player.m_21120_(hand)); }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public int m_8105_(ItemStack stack) { return 0; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    // Forge's item extension
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return slotChanged || !ItemStack.m_41728_(oldStack, newStack); }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    /** Forge: the client extensions initializeClient gives (asked for when first needed). */
    public Object getRenderPropertiesInternal() {
        if (renderProperties == null) initializeClient(e -> renderProperties = e);
        return renderProperties;
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        /** durability; a damageable item stacks to 1 */
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }
    }
}

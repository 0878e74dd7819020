// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.item.ItemEntity, written from this mod's calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the level: it can be picked up once its delay has run out, and it goes after 6000 ticks. */
public class ItemEntity extends Entity {
    public final float f_31983_ = f_19796_.m_188501_() * (float) Math.PI * 2;
    private ItemStack stack = ItemStack.f_41583_;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= 6000 || stack.m_41619_()) m_146870_();
    }

    public ItemStack m_32055_() { return stack; }
    public int m_32059_() { return age; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void m_32060_() { pickupDelay = 10; }

    /** Moves as much of the stack as fits into the player's inventory; the entity goes when nothing is left. */
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        player.m_150109_().m_36054_(stack);
        if (stack.m_41619_()) m_146870_();
    }
}

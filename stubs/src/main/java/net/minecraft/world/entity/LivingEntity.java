// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.LivingEntity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand;
    private int useRemaining, ticksFrozen;
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // A type with no registered supplier falls back to defaultAttributes() here; Minecraft has
        // no such fallback.
        AttributeSupplier supplier = EntityAttributeCreationEvent.getSupplier(type);
        (supplier != null ? supplier : defaultAttributes().m_22265_()).fill(attributes);
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0);
    }

    /** The supplier used when the loader gave none for this type. */
    protected AttributeSupplier.Builder defaultAttributes() { return m_21183_(); }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override
    protected void m_7378_(CompoundTag tag) { health = tag.m_128457_("Health"); }

    @Override
    public void m_8119_() {
        // Entity's tick runs before the tick event here, so a cancelled event still ages and burns
        // the entity; Forge posts the event first and skips the whole tick.
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        for (MobEffectInstance effect : new ArrayList<>(effects.values()))
            if (!effect.tick(this)) effects.remove(effect.m_19544_(), effect);
        if (ticksFrozen > 0) ticksFrozen = Math.max(0, ticksFrozen - 2);
        if (!m_6117_()) return;
        // Identity check here: swapping in an equal copy stops the use, where Minecraft compares
        // the stacks' items.
        if (m_21120_(useHand) != useItem) { m_21253_(); return; }
        // Gets the count after the decrement (31 first for a 32-tick use); Minecraft passes it
        // before, and finishes only server-side for items not used on release.
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, --useRemaining);
        if (useRemaining <= 0) {
            InteractionHand hand = useHand;
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            m_21253_();
            m_21008_(hand, result);
        }
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0; }
    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Override
    public boolean m_6087_() { return !m_213877_(); }

    /** Attack event (cancel = no hurt), ten ticks of immunity after a hit, hurt event (its amount is the damage), death at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || dead || m_20147_()) return false;
        // Hits during immunity are all refused here; Minecraft lets a stronger one deal the
        // difference (a 6 after a 4 deals 2).
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)) || f_19802_ > 10) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        f_19802_ = 20;
        m_21153_(health - hurt.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old == null) effects.put(effect.m_19544_(), effect);
        else old.update(effect);
        return true;
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    /** Starts using the stack in the hand for its item's use duration; the use stops when the hand no longer holds that stack. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return;
        useItem = stack;
        useHand = hand;
        useRemaining = stack.m_41720_().m_8105_(stack);
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public void m_5810_() {
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useRemaining);
        m_21253_();
    }
    public void m_21253_() { useItem = ItemStack.f_41583_; useRemaining = 0; }

    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }
}

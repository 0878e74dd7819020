// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.player.Player, written from this mod's calls.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Unlike Minecraft, the player's default attributes omit attack speed and luck.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    private Component lastMessage;
    private boolean lastMessageOnActionBar;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        m_20084_(uuid);
        this.name = name;
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public float m_20192_() { return 1.62F; }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    /** Host-only: the name the player was made with. */
    public String getScoreboardName() { return name; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.f_35977_) : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /** Throws the stack from the eyes along the look, into the level; the item can be picked up after 40 ticks. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        // includeThrower is ignored and no random scatter is added; Minecraft records the thrower
        // and scatters the toss.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_5706_(Entity target) {
        // Plain attack damage; Minecraft also applies cooldown, crits, enchantments, knockback and
        // sweeps.
        target.m_6469_(m_269291_().playerAttack(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
        lastMessageOnActionBar = actionBar;
    }

    /** Host-only: the last message shown to the player and whether it went to the action bar. */
    public Component getLastMessage() { return lastMessage; }
    public boolean isLastMessageOnActionBar() { return lastMessageOnActionBar; }
}

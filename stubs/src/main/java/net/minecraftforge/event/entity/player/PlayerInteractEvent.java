// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.event.entity.player.PlayerInteractEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, InteractionHand hand) { super(player); this.hand = hand; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }

    public Level getLevel() { return getEntity().m_9236_(); }

    /** What the use returns when a listener cancels it. */
    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }

    /** Posted before a player uses the item in a hand; cancelling skips the item's own use. */
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player, hand); }
    }
}

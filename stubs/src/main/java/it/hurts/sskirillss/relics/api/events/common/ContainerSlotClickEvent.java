// Stand-in for the relics library: it.hurts.sskirillss.relics.api.events.common.ContainerSlotClickEvent, written from this mod's calls.
package it.hurts.sskirillss.relics.api.events.common;

import lombok.Getter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Posted when a player clicks the stack held on the cursor onto a container slot's stack. */
@Getter
public class ContainerSlotClickEvent extends PlayerEvent {
    private final ItemStack heldStack;
    private final ItemStack slotStack;

    public ContainerSlotClickEvent(Player player, ItemStack heldStack, ItemStack slotStack) {
        super(player);
        this.heldStack = heldStack;
        this.slotStack = slotStack;
    }
}

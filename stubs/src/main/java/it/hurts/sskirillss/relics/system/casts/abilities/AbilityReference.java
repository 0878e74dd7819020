// Stand-in for the relics library: it.hurts.sskirillss.relics.system.casts.abilities.AbilityReference, written from this mod's calls.
package it.hurts.sskirillss.relics.system.casts.abilities;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An ability of the relic that sits in a slot of the player. */
@Getter
@AllArgsConstructor
public class AbilityReference {
    private final String id;
    private final Slot slot;

    public interface Slot {
        ItemStack gatherStack(Player player);
    }
}

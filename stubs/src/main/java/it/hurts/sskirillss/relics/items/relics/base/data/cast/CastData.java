// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.cast;

import java.util.Map;
import java.util.function.BiFunction;

import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import lombok.Builder;
import lombok.Getter;
import lombok.Singular;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** How an ability is cast; every cast predicate must hold for a cast. */
@Getter
@Builder
public class CastData {
    private CastType type;
    @Singular
    private Map<String, BiFunction<Player, ItemStack, Boolean>> castPredicates;
    @Singular
    private Map<String, BiFunction<Player, ItemStack, Boolean>> visibilityPredicates;
}

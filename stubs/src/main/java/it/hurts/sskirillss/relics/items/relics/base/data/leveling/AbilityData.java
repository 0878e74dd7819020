// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import java.util.Map;

import com.mojang.datafixers.util.Function3;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.Singular;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One ability: maxLevel caps its points, requiredPoints is the relic points one upgrade costs,
 * requiredLevel the relic level it needs to be cast; castData is null for a passive ability.
 */
@Getter
@Builder
public class AbilityData {
    private String id;
    @Builder.Default
    private int maxLevel = 5;
    @Setter
    private int requiredLevel;
    @Builder.Default
    private int requiredPoints = 1;
    @Builder.Default
    private Function3<Player, ItemStack, String, String> icon = (player, stack, ability) -> ability;
    @Singular("statEntry")
    private Map<String, StatData> stats;
    private CastData castData;

    public static AbilityDataBuilder builder(String id) {
        return new AbilityDataBuilder().id(id);
    }

    public static class AbilityDataBuilder {
        public AbilityDataBuilder stat(StatData stat) {
            return statEntry(stat.getId(), stat);
        }

        public AbilityDataBuilder active(CastData data) {
            return castData(data);
        }
    }
}

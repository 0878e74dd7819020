// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Level n to n + 1 costs initialCost + step * n experience, up to maxLevel. */
@Getter
@AllArgsConstructor
public class LevelingData {
    private int initialCost;
    private int maxLevel;
    private int step;
}

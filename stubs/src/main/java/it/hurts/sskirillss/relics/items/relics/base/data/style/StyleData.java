// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.style;

import lombok.Builder;

@Builder
public class StyleData {
    private TooltipData tooltip;
}

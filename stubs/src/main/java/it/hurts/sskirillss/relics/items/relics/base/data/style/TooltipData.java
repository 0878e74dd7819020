// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.style.TooltipData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.style;

import lombok.Builder;

/** Tooltip border colours (ARGB). */
@Builder
public class TooltipData {
    private int borderTop;
    private int borderBottom;
}

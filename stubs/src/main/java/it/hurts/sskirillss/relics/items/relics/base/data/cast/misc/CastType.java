// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.cast.misc;

public enum CastType {
    INSTANTANEOUS, TOGGLEABLE
}

// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.cast.misc;

public enum CastStage {
    START, END
}

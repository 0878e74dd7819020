// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc;

/** With base value b, step s and p points: ADD b + s * p, MULTIPLY_BASE b * (1 + s * p), MULTIPLY_TOTAL b * (1 + s)^p. */
public enum UpgradeOperation {
    ADD, MULTIPLY_BASE, MULTIPLY_TOTAL
}

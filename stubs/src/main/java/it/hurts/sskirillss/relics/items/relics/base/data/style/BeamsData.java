// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.style.BeamsData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.style;

public class BeamsData {
}

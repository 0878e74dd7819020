// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description.data.base;

import java.awt.Color;

/** A GUI particle: colour, start position, scale (its speed) and life in ticks. */
public class ParticleData {
    public final Color color;
    public final float x, y, scale;
    public final int lifeTime;

    public ParticleData(Color color, float x, float y, float scale, int lifeTime) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.lifeTime = lifeTime;
    }
}

// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description.data;

import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;

import java.awt.Color;

/** The rising experience spark. */
public class ExperienceParticleData extends ParticleData {
    public ExperienceParticleData(Color color, float x, float y, float scale, int lifeTime) { super(color, x, y, scale, lifeTime); }
}

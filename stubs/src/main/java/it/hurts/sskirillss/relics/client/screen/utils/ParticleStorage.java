// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.utils;

import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.Screen;

/** The GUI particles of each open screen. */
public class ParticleStorage {
    private static final Map<Screen, List<ParticleData>> PARTICLES = new WeakHashMap<>();

    public static void addParticle(Screen screen, ParticleData... particles) {
        Collections.addAll(PARTICLES.computeIfAbsent(screen, s -> new ArrayList<>()), particles);
    }
}

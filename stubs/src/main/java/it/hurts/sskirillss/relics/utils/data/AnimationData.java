// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.data.AnimationData, written from this mod's calls.
package it.hurts.sskirillss.relics.utils.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.apache.commons.lang3.tuple.Pair;

/** A texture animation: frames as (frame index, ticks shown), played in order. builder() gives the data itself. */
@Getter
public class AnimationData {
    private final List<Pair<Integer, Integer>> frames = new ArrayList<>();

    public static AnimationData builder() {
        return new AnimationData();
    }

    public AnimationData frame(int index, int ticks) {
        frames.add(Pair.of(index, ticks));
        return this;
    }
}

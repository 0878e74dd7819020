// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import java.util.function.Function;

import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import lombok.Builder;
import lombok.Getter;
import org.apache.commons.lang3.tuple.MutablePair;

/**
 * A stat starts between initialValue's worst (key) and best (value) end, changes by
 * upgradeModifier per ability point through upgradeOperation, and stays within thresholdValue
 * when that is set.
 */
@Getter
@Builder
public class StatData {
    private String id;
    private MutablePair<Double, Double> initialValue;
    private MutablePair<Double, Double> thresholdValue;
    private UpgradeOperation upgradeOperation;
    private double upgradeModifier;
    private Function<Double, ? extends Number> formatValue;

    public static StatDataBuilder builder(String id) {
        return new StatDataBuilder().id(id);
    }

    public static class StatDataBuilder {
        public StatDataBuilder initialValue(double worst, double best) {
            initialValue = MutablePair.of(worst, best);
            return this;
        }

        public StatDataBuilder thresholdValue(double min, double max) {
            thresholdValue = MutablePair.of(min, max);
            return this;
        }

        public StatDataBuilder upgradeModifier(UpgradeOperation operation, double step) {
            upgradeOperation = operation;
            upgradeModifier = step;
            return this;
        }
    }
}

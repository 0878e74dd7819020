/*
 * Declares a beneficial mob effect with a fixed colour and no behaviour of its own.
 */
package it.callefen.arcaneabilities.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class XpBoostEffect extends MobEffect {
    public XpBoostEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6836aa);
    }

}

package it.callefen.arcaneabilities.utils;

import net.minecraft.client.gui.components.AbstractButton;

/**
 * Geometry between the centres of two widgets, for the lines drawn between skills.
 */
public class ScreenUtils {

    /**
     * The angle in radians from the first widget's centre to the second's, on screen axes.
     */
    public static float getAngleBetweenButtons(AbstractButton from, AbstractButton to) {
        return (float) Math.atan2(centerY(to) - centerY(from), centerX(to) - centerX(from));
    }

    public static double getDistanceBetweenButtons(AbstractButton from, AbstractButton to) {
        return Math.hypot(centerX(to) - centerX(from), centerY(to) - centerY(from));
    }

    private static double centerX(AbstractButton button) {
        return button.m_252754_() + button.m_5711_() / 2D;
    }

    private static double centerY(AbstractButton button) {
        return button.m_252907_() + button.m_93694_() / 2D;
    }
}

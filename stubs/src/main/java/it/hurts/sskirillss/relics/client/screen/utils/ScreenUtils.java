// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.utils.ScreenUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.utils;

public class ScreenUtils {
    public static boolean isHovered(int x, int y, int width, int height, int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}

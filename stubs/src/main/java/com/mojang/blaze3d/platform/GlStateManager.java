// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.platform.GlStateManager, written from this mod's calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA(770);
        public final int value;
        SourceFactor(int value) { this.value = value; }
    }

    public enum DestFactor {
        ONE(1);
        public final int value;
        DestFactor(int value) { this.value = value; }
    }
}

// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.platform.Lighting, written from this mod's calls.
package com.mojang.blaze3d.platform;

public class Lighting {
    /** Host-readable: true while items are lit flat (GUI), false for 3D lighting. */
    public static boolean flatItems;

    public static void m_84930_() { flatItems = true; }

    public static void m_84931_() { flatItems = false; }
}

// Stand-in for Minecraft 1.20.1 (not served here): ItemGroups (the key of a creative tab is its id).
package net.minecraft;

public class class_7706 {
    public static final class_2960 field_40202 = new class_2960("minecraft", "combat");
}

// Stand-in for Minecraft 1.20.1 (not served here): SoundCategory.
package net.minecraft;

public enum class_3419 {
    field_15248
}

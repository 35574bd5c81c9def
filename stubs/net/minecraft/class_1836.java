// Stand-in for Minecraft 1.20.1 (not served here): TooltipContext.
package net.minecraft;

public interface class_1836 {
}

// Stand-in for Minecraft 1.20.1 (not served here): ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1657 {
}

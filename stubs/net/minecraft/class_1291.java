// Stand-in for Minecraft 1.20.1 (not served here): StatusEffect (harmful unless beneficial).
package net.minecraft;

public record class_1291(String name, boolean beneficial) {
    public boolean method_5573() {
        return beneficial;
    }
}

// Stand-in for Minecraft 1.20.1 (not served here): StatusEffectInstance.
package net.minecraft;

public record class_1293(class_1291 type) {
    public class_1291 method_5579() {
        return type;
    }
}

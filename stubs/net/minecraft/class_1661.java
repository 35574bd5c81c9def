// Stand-in for Minecraft 1.20.1 (not served here): PlayerInventory.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /**
     * Never merges stacks, unlike Minecraft; it fills only the first empty slot.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == class_1799.field_8037) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }
}

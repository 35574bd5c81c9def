// Replacement for the Counterspell mod (not served here): Counterspell marks an entity
// whose counterspell is active with the command tag "counterspell_active".
package com.counterspell.component;

import net.minecraft.class_1309;

public class ModComponents {
    public static boolean isCounterspellActive(class_1309 entity) {
        return entity.method_5752().contains("counterspell_active");
    }
}

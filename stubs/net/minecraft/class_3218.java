// Stand-in for Minecraft 1.20.1 (not served here): ServerWorld: keeps the particles and sounds it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<class_2390> particles = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();

    /**
     * Returns count; Minecraft counts players reached.
     */
    public int method_14199(class_2390 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) particles.add(particle);
        return count;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }
}

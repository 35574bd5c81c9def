// Stand-in for Minecraft 1.20.1 (not served here): NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Long> longs = new HashMap<>();

    public long method_10537(String key) {
        return longs.getOrDefault(key, 0L);
    }

    public void method_10544(String key, long value) {
        longs.put(key, value);
    }

    public void method_10551(String key) {
        longs.remove(key);
    }
}

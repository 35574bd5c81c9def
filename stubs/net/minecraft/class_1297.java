// Stand-in for Minecraft 1.20.1 (not served here): Entity.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1297 {
    private final Set<String> tags = new HashSet<>();
    public class_1937 world;
    public double x, y, z;

    public boolean method_5780(String tag) {
        // Unlike Minecraft, there is no 1024-tag limit here.
        return tags.add(tag);
    }

    public Set<String> method_5752() {
        return tags;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}

// Stand-in for Minecraft 1.20.1 (not served here): CommandFunction (a function is its id here).
package net.minecraft;

public record class_2158(class_2960 id) {
    public class_2960 method_9194() {
        return id;
    }
}

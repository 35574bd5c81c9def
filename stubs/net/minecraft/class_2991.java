// Stand-in for Minecraft 1.20.1 (not served here): CommandFunctionManager: runs a function as one command that changes nothing.
package net.minecraft;

public class class_2991 {
    public int method_12904(class_2158 function, class_2168 source) {
        return 1;
    }
}

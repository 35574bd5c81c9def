// Stand-in for Minecraft 1.20.1 (not served here): ServerCommandSource.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_1297 entity;
    private final int level;

    public class_2168(class_1297 entity, int level) {
        this.entity = entity;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public class_1297 method_9228() {
        return entity;
    }
}

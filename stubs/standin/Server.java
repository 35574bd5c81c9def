// Stand-in for the Minecraft 1.20.1 dedicated server (not served here): starts the mod as Fabric does, then runs
// the commands of one player (lines that start with /) and of the console (other lines) from standard input.
package standin;

import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.*;
import net.minecraft.*;

public class Server {
    private static final Map<String, class_1291> EFFECTS = Map.of(
        "poison", new class_1291("poison", false),
        "speed", new class_1291("speed", true)
    );
    private static boolean loaded;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final FabricItemGroupEntries combat = new FabricItemGroupEntries();
    public final class_3218 world = new class_3218();
    public final class_3222 player = new class_3222();
    private final class_1309 mob = new class_1309();
    private int level;

    public Server() throws ReflectiveOperationException {
        if (!loaded) {
            for (JsonElement main : Loader.mod().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            loaded = true;
        }
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).listeners.forEach(listener -> listener.modifyEntries(combat));
        player.world = world;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        System.out.println("Combat tab: " + server.combat.items.stream().map(item -> item.method_7864(new class_1799(item)).string()).toList());
        System.out.println("A player joined (permission level 0). Lines that start with / run as the player, others as the console.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(server.run(line));
        }
    }

    public String run(String line) {
        world.particles.clear();
        world.sounds.clear();
        String[] words = line.replaceFirst("^/", "").split(" ");
        Object result;
        try {
            result = switch (words[0]) {
                // Takes no player name and raises every later player command to level 4;
                // Minecraft's /op names a player.
                case "op" -> level = 4;
                case "give" -> give(words[1]);
                // Minecraft's /effect give names a target, an effect and a duration. Here any
                // third word only makes the player, instead of the mob, the effect's source.
                case "effect" -> player.method_37222(new class_1293(Objects.requireNonNull(EFFECTS.get(words[1]))), words.length > 2 ? player : mob);
                case "tag" -> player.method_5780(words[1]);
                case "function" -> new class_2991().method_12904(new class_2158(id(words[1])), new class_2168(player, level));
                // Minecraft's /damage names a target first; here the second word is the amount
                // dealt to the player.
                case "damage" -> player.method_5643(new class_1282(), Float.parseFloat(words[1]));
                case "item" -> item();
                default -> dispatcher.execute(words[0], line.startsWith("/") ? new class_2168(player, level) : new class_2168(null, 4));
            };
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        } catch (RuntimeException e) {
            return "Incorrect argument for command";
        }
        return "-> " + result + " | health " + player.health
            + " | effects " + player.effects.stream().map(effect -> effect.method_5579().name()).toList()
            + " | tags " + player.method_5752() + " | particles " + world.particles.size()
            + " | sounds " + world.sounds.stream().map(class_3414::id).toList();
    }

    private static class_2960 id(String text) {
        String[] parts = text.split(":");
        return new class_2960(parts[0], parts[1]);
    }

    private boolean give(String text) throws CommandSyntaxException {
        class_1792 item = class_7923.field_41178.entries.get(id(text));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + text + "'");
        return player.method_31548().method_7394(new class_1799(item));
    }

    private String item() throws CommandSyntaxException {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            class_1792 item = stack.method_7909();
            if (item == null) continue;
            List<class_2561> tooltip = new ArrayList<>();
            item.method_7851(stack, world, tooltip, null);
            return item.method_7864(stack).string() + " (stacks to " + item.maxCount + (item.fireproof ? ", fireproof)" : ")")
                + " | glint " + item.method_7886(stack) + " | bar " + item.method_31567(stack) + ", step " + item.method_31569(stack)
                + ", colour " + Integer.toHexString(item.method_31571(stack)) + " | " + tooltip.stream().map(class_2561::string).toList();
        }
        throw new CommandSyntaxException("The player carries no item");
    }
}

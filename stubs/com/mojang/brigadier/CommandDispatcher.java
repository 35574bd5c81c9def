// Stand-in for Brigadier (not served here): runs a registered literal for a source that meets its requirement.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.literal, command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Takes the whole trimmed input as one literal; Brigadier parses it into nodes and
        // arguments.
        LiteralArgumentBuilder<S> command = literals.get(input.trim());
        if (command == null || command.command == null || !command.requirement.test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return command.command.run(new CommandContext<>(source));
    }
}

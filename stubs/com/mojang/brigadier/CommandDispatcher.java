/*
 * Words are split on spaces and tried in registration order, first fit winning; Brigadier reads
 * with a StringReader, prefers an exact literal and refuses with CommandSyntaxException.
 */
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's CommandDispatcher: the registered commands, run word by word. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Throws IllegalArgumentException, saying why, for a command that is refused. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> next = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = match(next, word, source, arguments);
            next = node.children;
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> match(List<ArgumentBuilder<S>> nodes, String word, S source, Map<String, Object> arguments) {
        IllegalArgumentException refused = new IllegalArgumentException("Unknown command or argument: " + word);
        for (ArgumentBuilder<S> node : nodes) {
            if (!node.requirement.test(source)) {
                continue;
            }
            if (node.type == null && node.name.equals(word)) {
                return node;
            }
            if (node.type != null) {
                try {
                    arguments.put(node.name, node.type.parse(word));
                    return node;
                } catch (IllegalArgumentException e) {
                    refused = e;
                }
            }
        }
        throw refused;
    }
}

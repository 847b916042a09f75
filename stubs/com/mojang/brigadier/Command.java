package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's Command: what runs when a command is typed. */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}

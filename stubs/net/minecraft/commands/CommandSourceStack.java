package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's CommandSourceStack: who runs a command, and where its answers go. */
public class CommandSourceStack {
    public final Consumer<String> output;
    /** The console's level; a player who is no operator has 0. */
    public int permissionLevel = 4;

    public CommandSourceStack(Consumer<String> output) {
        this.output = output;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // Ignores broadcastToAdmins; Minecraft also tells operators.
        output.accept(message.get().getString());
    }
}

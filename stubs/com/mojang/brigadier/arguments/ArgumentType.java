package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's ArgumentType: turns a typed word into a value, or refuses it. */
public interface ArgumentType<T> {
    /** Throws IllegalArgumentException, saying why, for a word that it refuses. */
    T parse(String word);
}

// Stand-in for Brigadier, the command library: written from this mod's callers, not the real one.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * parse takes a whole word here, whereas Brigadier's ArgumentType reads from a StringReader.
 */
public interface ArgumentType<T> {
    /** Reads one word of the typed line. */
    T parse(String word) throws CommandSyntaxException;
}

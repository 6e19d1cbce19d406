// Stand-in for Brigadier, the command library: written from this mod's callers, not the real one.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

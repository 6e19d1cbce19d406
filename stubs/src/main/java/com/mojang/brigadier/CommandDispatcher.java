// Stand-in for Brigadier, the command library: written from this mod's callers, not the real one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses a typed line word by word against the registered tree and runs the command it ends on. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * This returns nothing, whereas Brigadier's register returns the built command node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = next(node.getChildren(), word, source, arguments, input);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A node the source may not use is as if it were not there. */
    private ArgumentBuilder<S, ?> next(List<ArgumentBuilder<S, ?>> children, String word, S source,
                                      Map<String, Object> arguments, String input) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.canUse(source)) continue;
            try {
                Object value = child.parse(word);
                if (value == null) continue;
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}

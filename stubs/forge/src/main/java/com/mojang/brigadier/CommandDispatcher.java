// A small working replacement of brigadier's CommandDispatcher, written from this project's callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // This returns the merged child, whereas brigadier returns the newly built node.
        return root.children.get(node.name);
    }

    /** Parses the line word by word (literals first, then arguments) and runs the command found. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().isEmpty() ? new String[0] : input.trim().split(" +");
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        Map<String, Object> args = new HashMap<>();
        Command<S> found = find(root, words, 0, source, args, error);
        if (found == null) {
            if (error[0] != null) throw error[0];
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        }
        return found.run(new CommandContext<>(source, args));
    }

    private Command<S> find(CommandNode<S> node, String[] words, int index, S source, Map<String, Object> args,
                            CommandSyntaxException[] error) {
        if (index == words.length) return node.command;
        for (CommandNode<S> child : node.children.values()) {
            if (child.type == null && child.name.equals(words[index]) && child.requirement.test(source)) {
                Command<S> c = find(child, words, index + 1, source, args, error);
                if (c != null) return c;
            }
        }
        // Unlike brigadier, which considers only the literal child once one matches the word, this
        // stub falls back to argument children when the literal branch yields no command.
        for (CommandNode<S> child : node.children.values()) {
            if (child.type == null || !child.requirement.test(source)) continue;
            try {
                args.put(child.name, child.type.parse(words[index]));
            } catch (CommandSyntaxException e) {
                if (error[0] == null) error[0] = e;
                continue;
            }
            Command<S> c = find(child, words, index + 1, source, args, error);
            if (c != null) return c;
            args.remove(child.name);
        }
        return null;
    }
}

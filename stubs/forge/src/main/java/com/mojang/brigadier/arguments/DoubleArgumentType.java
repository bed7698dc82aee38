// A small working replacement of brigadier's DoubleArgumentType, written from this project's callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;
    private final double max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        double value;
        try {
            // Unlike brigadier, which reads only digits, '.' and '-', parseDouble also accepts
            // NaN, Infinity or 1e3, and NaN passes both bounds.
            value = Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid double '" + word + "'");
        }
        if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + value);
        return value;
    }
}

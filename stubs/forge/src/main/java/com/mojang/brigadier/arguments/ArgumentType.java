// A small working replacement of brigadier's ArgumentType, written from this project's callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one space-separated word of the typed line. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}

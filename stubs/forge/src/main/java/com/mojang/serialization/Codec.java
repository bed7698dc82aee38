// Stand-in of Mojang's Codec (host library API), plain, written from this project's callers.
package com.mojang.serialization;

import net.minecraft.nbt.Tag;

import java.util.function.Function;

/** Turns a value into a tag and back; the stand-in's codecs all work on NBT tags. */
public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Tag encode(S value) {
                return self.encode(from.apply(value));
            }

            @Override
            public S decode(Tag tag) {
                return to.apply(self.decode(tag));
            }
        };
    }
}

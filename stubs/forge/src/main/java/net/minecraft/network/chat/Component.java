// Stand-in of Minecraft's Component (host API), plain, written from this project's callers.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();
}

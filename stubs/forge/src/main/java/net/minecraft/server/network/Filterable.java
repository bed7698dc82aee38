// Stand-in of Minecraft's Filterable (host API), plain, written from this project's callers.
package net.minecraft.server.network;

public record Filterable<T>(T raw) {
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value);
    }
}

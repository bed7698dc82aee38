// Stand-in of Minecraft's Packet (host API), plain, written from this project's callers.
package net.minecraft.network.protocol;

public interface Packet<T> {
}

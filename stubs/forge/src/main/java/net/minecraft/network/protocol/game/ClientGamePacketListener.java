// Stand-in of Minecraft's ClientGamePacketListener (host API), plain, written from this project's callers.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}

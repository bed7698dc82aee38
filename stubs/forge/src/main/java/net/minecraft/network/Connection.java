// Stand-in of Minecraft's Connection (host API), plain, written from this project's callers.
package net.minecraft.network;

public class Connection {
}

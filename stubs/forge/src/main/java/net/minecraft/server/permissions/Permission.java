// Stand-in of Minecraft's Permission (host API), plain, written from this project's callers.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {
}

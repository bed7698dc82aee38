// Stand-in of Minecraft's PermissionSet (host API), plain, written from this project's callers.
package net.minecraft.server.permissions;

/** The permission level of a player or of the console (4). */
public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}

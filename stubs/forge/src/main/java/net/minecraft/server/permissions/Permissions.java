// Stand-in of Minecraft's Permissions (host API), plain, written from this project's callers.
package net.minecraft.server.permissions;

public class Permissions {
    public static final Permission COMMANDS_ADMIN = new Permission("commands.admin", 3);
}

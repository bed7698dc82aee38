// Stand-in of Minecraft's CommandSourceStack (host API), plain, written from this project's callers.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, PermissionSet permissions) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissions = permissions;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored here, while Minecraft also tells other operators when it is
        // true.
        sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        // The failure is sent unstyled here, while Minecraft shows it in red.
        sendSystemMessage(message);
    }

    public void sendSystemMessage(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else if (entity == null) server.onSystemMessage(null, message.getString());
    }
}

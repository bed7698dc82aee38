// Stand-in of Minecraft's LocalPlayer (host API), plain, written from this project's callers.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

/** The client's view of a player: same name, inventory and world as the server player. */
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.level(), serverPlayer.getScoreboardName(), serverPlayer.getUUID(), serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    /** Shown in the chat, which here is the player's message list. */
    @Override
    public void sendSystemMessage(Component message) {
        serverPlayer.sendSystemMessage(message);
    }

    @Override
    public PermissionSet permissions() {
        return serverPlayer.permissions();
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        serverPlayer.closeContainer();
    }
}

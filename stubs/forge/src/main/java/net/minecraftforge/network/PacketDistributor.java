// Stand-in of Forge's PacketDistributor (host API), plain, written from this project's callers.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

/** SERVER: from the client's local player to the server. PLAYER: from the server to one player. */
public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(true);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(false);

    private final boolean toServer;

    private PacketDistributor(boolean toServer) {
        this.toServer = toServer;
    }

    public PacketTarget noArg() {
        Minecraft minecraft = Minecraft.getInstance();
        return new PacketTarget(true, minecraft.player == null ? null : minecraft.player.getServerPlayer(), null);
    }

    public PacketTarget with(T target) {
        return new PacketTarget(toServer, null, (ServerPlayer) target);
    }

    public record PacketTarget(boolean toServer, ServerPlayer sender, ServerPlayer receiver) {
    }
}

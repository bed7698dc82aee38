// Stand-in of Minecraft's ServerPlayer (host API), plain, written from this project's callers.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final int permissionLevel;
    private GameType gameMode = GameType.SURVIVAL;
    private final List<String> messages = new ArrayList<>();
    private int containerCounter;
    private LocalPlayer localPlayer;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), null);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public PermissionSet permissions() {
        return new PermissionSet(permissionLevel);
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        server.onSystemMessage(getScoreboardName(), message.getString());
    }

    /** Every system message this player was sent, in order. */
    public List<String> getMessages() {
        return messages;
    }

    /** The client's view of this player in the one-process game. */
    public LocalPlayer getLocalPlayer() {
        if (localPlayer == null) localPlayer = new LocalPlayer(this);
        return localPlayer;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, level(), this, permissions());
    }

    /** Whether the block is within reach (4.5 blocks from the eyes to its nearest point) plus distance. */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double eyeY = getY() + 1.62;
        // The eye height and the 4.5 reach are fixed here, whereas Minecraft takes them from the
        // player's pose and block interaction range attribute.
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - (pos.getX() + 1)), 0);
        double dy = Math.max(Math.max(pos.getY() - eyeY, eyeY - (pos.getY() + 1)), 0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - (pos.getZ() + 1)), 0);
        double reach = 4.5 + distance;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> { });
    }

    /** Builds the server menu, then (client side) the menu from the extra data and its screen. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        // Minecraft cycles container ids from 1 to 100; this stub counts up without wrapping.
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        Minecraft minecraft = Minecraft.getInstance();
        // Minecraft sends an open-screen packet to the client instead; here the client menu and
        // its screen are built at once in the same process.
        minecraft.player = getLocalPlayer();
        AbstractContainerMenu clientMenu = menu.getType().create(id, getInventory(), buf);
        minecraft.setScreen(MenuScreens.create(menu.getType(), clientMenu, getInventory(), provider.getDisplayName()));
        return OptionalInt.of(id);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == localPlayer && minecraft.screen != null) minecraft.setScreen(null);
    }
}

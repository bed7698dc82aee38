// Stand-in of Minecraft's MinecraftServer (host API), plain, written from this project's callers.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

import java.nio.file.Path;
import java.util.function.BiConsumer;

/** One overworld, the online players and the command tree. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private BiConsumer<String, String> messageListener = (name, text) -> { };

    public MinecraftServer(Path runDir) {
        this.overworld = new ServerLevel(this, Level.OVERWORLD, runDir.resolve("world").resolve("data"));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return key.identifier().equals(Level.OVERWORLD.identifier()) ? overworld : null;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console: every permission. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, null, new PermissionSet(4));
    }

    public void tickServer() {
        overworld.tick();
    }

    /** Receives every system message: the player's name (null for the console) and the text. */
    public void setMessageListener(BiConsumer<String, String> listener) {
        this.messageListener = listener;
    }

    public void onSystemMessage(String playerName, String text) {
        messageListener.accept(playerName, text);
    }
}

package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.forge.StandInGame;

/** Starts the mod on the stand-in game for each test; players act through commands and events. */
abstract class InGame {
    @TempDir
    Path runDir;
    StandInGame game;

    @BeforeEach
    void startGame() {
        game = StandInGame.start(runDir);
    }

    @AfterEach
    void stopGame() {
        game.stop();
    }

    /** Stops the server (data written) and starts it again on the same folder. */
    void restart() {
        game.stop();
        game = StandInGame.start(runDir);
    }

    /** Logs the player in and picks a language as the prompt asks: 1 Turkish, 2 English. */
    ServerPlayer join(String name, int language) {
        ServerPlayer player = game.login(name);
        game.run(player, "dil " + language);
        return player;
    }

    ServerPlayer op(String name) {
        ServerPlayer player = game.login(name, true);
        game.run(player, "dil 1");
        return player;
    }

    /** The bank balance as /para (or /money) tells it. */
    int balance(ServerPlayer player) {
        if (game.run(player, "para") == 0) game.run(player, "money");
        String shown = last(player);
        return Integer.parseInt(shown.substring(shown.lastIndexOf(' ', shown.length() - 6) + 1, shown.length() - 5));
    }

    /** The console gives the player money, as an admin would. */
    void give(ServerPlayer player, int amount) {
        game.runConsole("para admin_ekle " + player.getScoreboardName() + " " + amount);
    }

    String last(ServerPlayer player) {
        return plain(game.messages(player).get(game.messages(player).size() - 1));
    }

    /** Asserts the player was told something containing the text (colour codes left out). */
    void saw(ServerPlayer player, String text) {
        assertTrue(game.messages(player).stream().anyMatch(m -> plain(m).contains(text)), game.messages(player).toString());
    }

    int count(ServerPlayer player, Item item) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).getItem() == item) n += player.getInventory().getItem(i).getCount();
        }
        return n;
    }

    static String plain(String message) {
        return message.replaceAll("§.", "");
    }
}

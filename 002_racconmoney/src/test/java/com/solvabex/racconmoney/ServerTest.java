package com.solvabex.racconmoney;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** Starts the plugin on the stand-in server before each test and stops it after. */
abstract class ServerTest {

    @TempDir
    File root;
    StandInServer server;

    @BeforeEach
    void start() {
        server = StandInServer.start(root);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    SolvabexMoneyPlugin plugin() {
        return (SolvabexMoneyPlugin) server.plugin();
    }

    /** Runs the line as the player; returns what the player was told, without colour codes. */
    static String run(StandInServer server, StandInPlayer player, String line) {
        player.messages().clear();
        server.dispatch(player, line);
        return said(player);
    }

    String run(StandInPlayer player, String line) {
        return run(server, player, line);
    }

    static String said(StandInPlayer player) {
        return String.join("\n", player.messages()).replaceAll("\u00A7.", "");
    }

    /** The bank balance as /para shows it. */
    String bank(StandInPlayer player) {
        String out = run(player, "para");
        return out.substring(out.indexOf("Banka Hesabı: ") + 14, out.indexOf(" Lira", out.indexOf("Banka Hesabı: ")));
    }
}

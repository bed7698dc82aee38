/*
 * Starts and stops its own server on a fresh temporary folder. It checks that enabling writes
 * config.yml and gives every listed command an executor, that a stop after a join writes
 * players.yml, and the raw reply to /para.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** The server loads the plugin from plugin.yml, and /para answers a player. */
class PluginStartTest {

    /**
     * JUnit gives each test a new empty folder, so no data carries over from one test to the next.
     */
    @TempDir
    File root;

    @Test
    void enablesWithItsCommandsAndSavesOnDisable() {
        StandInServer server = StandInServer.start(root);
        File dataFolder = server.plugin().getDataFolder();
        assertTrue(new File(dataFolder, "config.yml").isFile());
        for (String name : List.of("para", "bakiye", "banka", "meslek", "pazar", "arsa", "lisans",
                "vergi", "kredi", "dil", "rehber", "adminrehber", "solvabex")) {
            // The command name is passed as the failure message.
            assertNotNull(server.plugin().getCommand(name).getExecutor(), name);
        }
        server.join("Alice");
        server.stop();
        // The players file exists after the stop, which disables the plugin.
        assertTrue(new File(dataFolder, "data/players.yml").isFile());
    }

    @Test
    void paraShowsCashAndBankBalance() {
        StandInServer server = StandInServer.start(root);
        StandInPlayer alice = server.join("Alice");
        alice.messages().clear();
        server.dispatch(alice, "para");
        // Messages are compared with their § colour codes, unlike the stripped replies in the
        // other tests.
        assertTrue(alice.messages().contains("§7Nakit Para: §a0 Lira"), alice.messages().toString());
        assertTrue(alice.messages().contains("§7Banka Hesabı: §b100 Lira"));
        alice.messages().clear();
        server.dispatch(alice, "money");
        // The English alias answers with seven lines.
        assertEquals(7, alice.messages().size());
        server.stop();
    }
}

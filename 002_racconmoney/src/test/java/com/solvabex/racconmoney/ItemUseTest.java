package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.give;
import static com.solvabex.racconmoney.Play.saw;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** B9: the wallet shows cash, bank and job; a banknote clicked in the air tells how to deposit it. */
class ItemUseTest {

    @TempDir
    File root;

    @Test
    void walletShowsMoneyAndJobAndBanknoteGivesHint() {
        StandInServer server = StandInServer.start(root);
        StandInPlayer alice = server.join("Alice");
        give(server, alice, "wallet");
        give(server, alice, "banknote");
        server.dispatch(alice, "meslek katil madenci");
        alice.rightClickAir();
        assertTrue(saw(alice, "Nakit Para: 1 Lira"));
        assertTrue(saw(alice, "Banka Hesabı: 100 Lira"));
        assertTrue(saw(alice, "Meslek: MADENCI"));

        alice.getInventory().setItemInMainHand(alice.getInventory().getItem(1));
        alice.rightClickAir();
        assertTrue(saw(alice, "Bu parayı banka hesabına yatırmak için /banka yatir"));
        server.stop();
    }
}

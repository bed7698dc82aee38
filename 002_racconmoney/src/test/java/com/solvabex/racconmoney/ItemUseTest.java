/*
 * Right-clicking the air with a wallet reports cash, bank balance and job; with a banknote it
 * points to the deposit command. The test relies on the wallet being held first and the banknote
 * landing in slot 1.
 */
package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.give;
import static com.solvabex.racconmoney.Play.saw;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;

/** The wallet shows cash, bank and job; a banknote clicked in the air tells how to deposit it. */
class ItemUseTest extends ServerTest {

    @Test
    void walletShowsMoneyAndJobAndBanknoteGivesHint() {
        StandInPlayer alice = server.join("Alice");
        give(server, alice, "wallet");
        give(server, alice, "banknote");
        server.dispatch(alice, "meslek katil madenci");
        alice.rightClickAir();
        // The single banknote, created with value 1, counts as 1 Lira of cash.
        assertTrue(saw(alice, "Nakit Para: 1 Lira"));
        assertTrue(saw(alice, "Banka Hesabı: 100 Lira"));
        assertTrue(saw(alice, "Meslek: MADENCI"));

        alice.getInventory().setItemInMainHand(alice.getInventory().getItem(1));
        alice.rightClickAir();
        assertTrue(saw(alice, "Bu parayı banka hesabına yatırmak için /banka yatir"));
    }
}

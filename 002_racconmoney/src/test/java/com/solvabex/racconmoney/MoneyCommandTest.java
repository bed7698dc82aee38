/*
 * Exercises the money, bank and admin item commands as players type them, in Turkish and English
 * aliases, and reads balances from the bank line of /para. Each player starts with 100 Lira in the
 * bank and no cash, and the worked numbers below rely on that.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;

/** Money, bank and the admin item command. */
class MoneyCommandTest extends ServerTest {

    @Test
    void sendMovesBankMoney() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer bob = server.join("Bob");
        // Drops Bob's join messages so that only the transfer notice is read.
        bob.messages().clear();
        assertTrue(run(alice, "para gönder Bob 50").contains("Bob adlı oyuncuya 50 Lira gönderildi"));
        assertTrue(said(bob).contains("Alice adlı oyuncudan banka hesabınıza 50 Lira geldi"));
        // Alice has 100 - 50 = 50 and Bob has 100 + 50 = 150.
        assertEquals("50", bank(alice));
        assertEquals("150", bank(bob));
    }

    @Test
    void sendRefusesBadAmountsSelfAndTooLittleMoney() {
        StandInPlayer alice = server.join("Alice");
        server.join("Bob");
        assertTrue(run(alice, "money send Bob ten").contains("Geçersiz miktar!"));
        // A negative amount fails the positive-amount check, and the spelling without the
        // diacritic is accepted as the same subcommand.
        assertTrue(run(alice, "para gonder Bob -5").contains("Miktar 0'dan büyük olmalıdır!"));
        assertTrue(run(alice, "para gonder Alice 5").contains("Kendinize para gönderemezsiniz!"));
        // Carol never joined, so no player is found.
        assertTrue(run(alice, "para gonder Carol 5").contains("Oyuncu bulunamadı"));
        // One Lira over the 100 balance is refused, and the reply shows the current balance.
        assertTrue(run(alice, "para gonder Bob 101").contains("Yetersiz banka bakiyesi! (Mevcut: 100 Lira)"));
        assertEquals("100", bank(alice));
    }

    @Test
    void sellPaysTheConfiguredPriceForTheHeldStack() {
        StandInPlayer alice = server.join("Alice");
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND, 3));
        // Three diamonds pay 300, so each is priced at 100, and the bank goes from 100 to 400.
        assertTrue(run(alice, "para sat").contains("3x DIAMOND satıldı! Bankanıza 300 Lira eklendi."));
        assertNull(alice.getInventory().getItem(0));
        assertEquals("400", bank(alice));
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 1));
        assertTrue(run(alice, "para sell").contains("satış değeri yok"));
        // An item with no sale value stays in the hand.
        assertEquals(Material.DIRT, alice.getInventory().getItemInMainHand().getType());
    }

    @Test
    void adminAddAndRemoveNeedThePermission() {
        StandInPlayer admin = server.join("Admin", true);
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "para admin_ekle Alice 1000").contains("yetkiniz yok"));
        assertTrue(run(admin, "para admin_ekle Alice 40").contains("Alice adlı oyuncuya 40 Lira eklendi"));
        assertTrue(run(admin, "money admin_remove Alice 30").contains("Alice adlı oyuncudan 30 Lira silindi"));
        // The balance is 100 + 40 - 30 = 110.
        assertEquals("110", bank(alice));
    }

    @Test
    void bankWithdrawsAndDepositsBanknotes() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "banka cek 60").contains("Banka hesabınızdan 60 Lira çekildi"));
        // The withdrawn money becomes cash, which /para shows on its own line.
        assertTrue(run(alice, "para").contains("Nakit Para: 60 Lira"));
        assertTrue(run(alice, "bank deposit 25").contains("Banka hesabınıza 25 Lira yatırıldı"));
        // With no amount given, the deposit takes all the cash left: 60 - 25 = 35.
        assertTrue(run(alice, "banka yatir").contains("Banka hesabınıza 35 Lira yatırıldı"));
        assertTrue(run(alice, "para").contains("Nakit Para: 0 Lira"));
        // The bank is back to 100 - 60 + 25 + 35 = 100, and one more deposit finds no banknote to
        // take.
        assertEquals("100", bank(alice));
        assertTrue(run(alice, "banka yatir").contains("Lira Banknotu bulunamadı"));
    }

    @Test
    void bankWithdrawRefusesBadAmountsAndTooLittleMoney() {
        StandInPlayer alice = server.join("Alice");
        // A missing amount gets the usage line before any number check.
        assertTrue(run(alice, "banka cek").contains("Kullanım: /banka cek <miktar>"));
        assertTrue(run(alice, "banka cek x").contains("Geçersiz miktar!"));
        assertTrue(run(alice, "banka cek 0").contains("Miktar 0'dan büyük olmalıdır!"));
        assertTrue(run(alice, "banka cek 500").contains("Yetersiz banka bakiyesi! (Mevcut: 100 Lira)"));
        // None of the refused withdrawals put cash in hand.
        assertTrue(run(alice, "para").contains("Nakit Para: 0 Lira"));
    }

    @Test
    void adminGivesTheCustomItems() {
        StandInPlayer admin = server.join("Admin", true);
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "solvabex give Alice wallet").contains("Yetkiniz yok!"));
        assertTrue(run(admin, "solvabex give Alice wallet").contains("Alice oyuncusuna wallet verildi."));
        // The credit card lands in slot 1, after the wallet in slot 0.
        assertTrue(run(admin, "solvabex give Alice credit_card").contains("verildi"));
        assertTrue(run(admin, "solvabex give Alice phone").contains("Geçersiz item!"));
        assertTrue(plugin().getCustomItems().isWallet(alice.getInventory().getItem(0)));
        assertTrue(plugin().getCustomItems().isCreditCard(alice.getInventory().getItem(1)));
        // The main hand is slot 0, so Alice right-clicks with the wallet, which reports her bank
        // balance.
        alice.rightClickAir();
        assertTrue(said(alice).contains("Banka Hesabı: 100 Lira"));
    }
}

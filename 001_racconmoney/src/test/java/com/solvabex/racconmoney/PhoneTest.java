/*
 * Drives the phone item's screens as a player would. Using the phone opens the home screen, a
 * labelled button opens an app, fields are filled by their label and buttons are pressed by their
 * text. The shared setup gives Alice 100 and the phone. The bank tests check transfers, debt
 * payment and refusals, and the estate test checks buying a plot from two typed corners.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The phone's home screen, bank app (transfer, debt) and estate app. */
class PhoneTest extends InGame {
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void givePhone() {
        // Bob joins before Alice; Alice gets 100 and holds the phone in her main hand.
        bob = join("Bob", 1);
        alice = join("Alice", 1);
        give(alice, 100);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.PHONE_ITEM.get()));
    }

    /** Uses the phone and opens the app with this label. */
    private void openApp(String app) {
        // Using the phone must open the home screen, and the label press must hit a button.
        game.useItem(alice, InteractionHand.MAIN_HAND);
        assertInstanceOf(PhoneHomeScreen.class, game.screen());
        assertTrue(game.press(app));
    }

    /**
     * Fills the Oyuncu and Miktar fields of the bank app, then presses the given button; the
     * assertion fails if no button has that label.
     */
    private void bankApp(String target, String amount, String button) {
        openApp("Banka");
        game.type("Oyuncu", target);
        game.type("Miktar", amount);
        assertTrue(game.press(button));
    }

    @Test
    void bankAppTransfersMoney() {
        // A successful transfer notifies the receiver and returns the phone to its home screen.
        bankApp("Bob", "30", "Gönder");
        assertEquals("[Banka] Alice adlı oyuncudan hesabınıza 30 Lira geldi.", last(bob));
        assertInstanceOf(PhoneHomeScreen.class, game.screen());
        assertEquals(70, balance(alice));
        assertEquals(30, balance(bob));
    }

    @Test
    void bankAppPaysDebtUpToWhatIsOwed() {
        game.run(alice, "kredi cek 50");
        // The player field is left empty for paying debt. Of the 500 asked, only the 50 owed is
        // taken, so the 150 Alice had after the loan falls back to 100.
        bankApp("", "500", "Borç Öde");
        assertEquals("[Banka] Borcunuzun 50 Lirası ödendi!", last(alice));
        bankApp("", "5", "Borç Öde");
        assertEquals("[Hata] Zaten hiç borcunuz yok!", last(alice));
        assertEquals(100, balance(alice));
    }

    @Test
    void bankAppRefusesBadTransfers() {
        // A non-number in the amount field keeps the bank screen open, and nothing is sent.
        bankApp("Bob", "Miktar", "Gönder");
        assertInstanceOf(PhoneBankScreen.class, game.screen());
        // An amount of 0, more than the 100 held, an offline name and Alice herself are each
        // refused, and the balance stays at 100.
        bankApp("Bob", "0", "Gönder");
        assertEquals("[Hata] Geçersiz miktar!", last(alice));
        bankApp("Bob", "101", "Gönder");
        assertEquals("[Hata] Banka hesabınızda yeterli bakiye yok!", last(alice));
        bankApp("Carol", "10", "Gönder");
        assertEquals("[Hata] Oyuncu bulunamadı veya çevrimdışı!", last(alice));
        bankApp("Alice", "10", "Gönder");
        assertEquals("[Hata] Kendinize para gönderemezsiniz!", last(alice));
        assertEquals(100, balance(alice));
    }

    @Test
    void estateAppBuysThePlotBetweenTheCorners() {
        openApp("Emlak");
        // The corners (4,0) and (0,4) span x 0 to 4 and z 0 to 4, so 5 by 5 is 25 blocks charged
        // 50, or 2 per block; the corners need not be given in order.
        game.type("X1", "4");
        game.type("Z1", "0");
        game.type("X2", "0");
        game.type("Z2", "4");
        game.press("Arsayi Satin Al");
        assertEquals("Tebrikler! 25 blokluk arsayi 50 TL karsiliginda satin aldin.", last(alice));
        assertInstanceOf(PhoneHomeScreen.class, game.screen());

        openApp("Emlak");
        // With only X1 filled, the purchase does not go through: the estate screen stays open and
        // the balance stays at 50.
        game.type("X1", "2");
        game.press("Arsayi Satin Al");
        assertInstanceOf(PhoneEstateScreen.class, game.screen());
        assertEquals(50, balance(alice));
    }
}

/*
 * Each test starts with Alice listing 7 emeralds for 100 Lira and Bob holding 110 Lira. A player
 * opens the auction with /pazar and clicks the first listing's square at (134, 28). A buyer pays
 * the price plus 5 percent tax, the seller gets the price, and the seller clicking their own
 * listing takes it back.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /pazar syncs the listings and opens the auction screen; a click buys or takes back. */
class AuctionScreenTest extends InGame {
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void listEmeralds() {
        alice = join("Alice", 1);
        bob = join("Bob", 1);
        // 110 covers 100 plus 5 percent tax, 105, and leaves 5.
        give(bob, 110);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD, 7));
        game.run(alice, "pazar sat 100");
    }

    /** Opens the auction as the player and clicks the first listing's square. */
    private void clickFirstListing(ServerPlayer player) {
        game.run(player, "pazar");
        assertInstanceOf(AuctionScreen.class, game.screen());
        // The click must land on a widget; (134, 28) is where the first listing is drawn.
        assertTrue(game.click(134, 28));
    }

    @Test
    void clickingAListingBuysItWithFivePercentTax() {
        clickFirstListing(bob);
        assertEquals("Başarıyla 7x Emerald satın alındı. 105 Lira ödendi (%5 vergi dahil).", last(bob));
        // A purchase also removes the listing from the screen's cached copy.
        assertTrue(AuctionScreen.CACHED_ITEMS.isEmpty());
        assertEquals(7, count(bob, Items.EMERALD));
        assertEquals(5, balance(bob));
        // Alice receives 100, not 105, so the 5 Lira tax is not passed on to the seller.
        assertEquals(100, balance(alice));
    }

    @Test
    void theSellerTakesItBack() {
        // The seller's click returns all 7 emeralds and moves no money.
        clickFirstListing(alice);
        assertEquals("Kendi eşyanızı pazardan geri aldınız.", last(alice));
        assertEquals(7, count(alice, Items.EMERALD));
        assertEquals(0, balance(alice));
    }

    @Test
    void aShortBalanceOrAListingGoneBuysNothing() {
        // The console takes 10 from Bob, leaving 100, short of the 105 needed.
        game.runConsole("para admin_sil Bob 10");
        clickFirstListing(bob);
        assertEquals("Yeterli bakiye yok! (Gerekli: 105 Lira, Mevcut: 100 Lira)", last(bob));

        ServerPlayer carol = join("Carol", 1);
        give(carol, 200);
        game.run(carol, "pazar");
        // The listing is deleted from the server data after Carol's screen was synced, so her
        // click finds it gone and buys nothing.
        AuctionData.get().removeItem(AuctionScreen.CACHED_ITEMS.get(0).id);
        game.click(134, 28);
        assertEquals("Bu eşya artık pazarda değil!", last(carol));
        assertEquals(0, count(carol, Items.EMERALD));
        assertEquals(200, balance(carol));
    }
}

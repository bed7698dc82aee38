/*
 * Runs the /pazar auction GUI on a test server. Players list their main-hand stack with "pazar sat
 * <price>", open the listings with "pazar" and click slots. The tests check balances after a
 * purchase with five percent tax, the refusal when a buyer is short, a seller taking a listing
 * back, and paging. Paging works with 45 listings per page and previous and next buttons in slots
 * 45 and 53.
 */
package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.saw;
import static com.solvabex.racconmoney.Play.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.solvabex.racconmoney.gui.AuctionGui;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** The auction GUI opened by /pazar: buying a listing, taking one's own back, turning pages. */
class AuctionGuiTest extends ServerTest {

    /**
     * The whole main-hand stack is listed, and the price is the command's only argument.
     */
    private static void list(StandInServer server, StandInPlayer seller, Material type, int amount, int price) {
        seller.getInventory().setItemInMainHand(new ItemStack(type, amount));
        server.dispatch(seller, "pazar sat " + price);
    }

    @Test
    void buyingPaysPriceAndTaxAndTheSellerTakesBack() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer bob = server.join("Bob");
        list(server, alice, Material.DIAMOND, 3, 40);
        server.dispatch(bob, "pazar");
        assertTrue(slot(bob, 0).contains("Fiyat: 40 Lira"));
        // 40 plus five percent gives a 42 Lira total for the buyer.
        assertTrue(slot(bob, 0).contains("+%5 Sunucu Vergisi: 42 Lira (Toplam)"));
        bob.click(0);
        // Bob pays the taxed 42 from 100, leaving 58. Alice receives only the 40 list price,
        // reaching 140.
        assertEquals(58, Play.bank(server, bob));
        assertEquals(140, Play.bank(server, alice));
        assertEquals(3, bob.getInventory().getItem(0).getAmount());
        assertTrue(saw(alice, "Bob adlı oyuncu pazarınızdan 3x DIAMOND satın aldı."));
        // The sold listing disappears from Bob's GUI, which is still open.
        assertNull(bob.topInventory().getItem(0));

        list(server, alice, Material.EMERALD, 5, 100);
        server.dispatch(bob, "pazar");
        bob.click(0);
        // 100 plus five percent is 105, more than Bob's 58, so the purchase is refused.
        assertTrue(saw(bob, "Yetersiz bakiye! (Gerekli: 105 Lira, Mevcut: 58 Lira)"));
        server.dispatch(alice, "pazar");
        assertTrue(slot(alice, 0).contains("[Tıkla: Eşyayı Pazardan Geri Al]"));
        alice.click(0);
        assertTrue(saw(alice, "Kendi eşyanızı pazardan geri aldınız."));
        assertEquals(Material.EMERALD, alice.getInventory().getItem(0).getType());
        // Taking a listing back neither costs nor pays anything: Alice stays at 140.
        assertEquals(140, Play.bank(server, alice));
        assertNull(bob.topInventory().getItem(0));
    }

    @Test
    void pageButtonsTurnPages() {
        StandInPlayer alice = server.join("Alice");
        // 46 listings fill page 1 with 45 and leave one for page 2.
        for (int i = 0; i < 46; i++) list(server, alice, Material.COAL, 1, 5);
        server.dispatch(alice, "pazar");
        assertTrue(slot(alice, 49).contains("Sayfa 1 / 2"));
        // On page 1 slot 45 is a black pane, since there is no previous page.
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, alice.topInventory().getItem(45).getType());
        alice.click(53);
        assertEquals(AuctionGui.TITLE_PREFIX + 2, alice.getOpenInventory().getTitle());
        assertEquals(Material.COAL, alice.topInventory().getItem(0).getType());
        // Page 2 holds only the 46th listing.
        assertNull(alice.topInventory().getItem(1));
        // On the last page slot 53 is a black pane, since there is no next page.
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, alice.topInventory().getItem(53).getType());
        alice.click(45);
        assertEquals(AuctionGui.TITLE_PREFIX + 1, alice.getOpenInventory().getTitle());
        assertEquals(Material.COAL, alice.topInventory().getItem(44).getType());
    }
}

package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.give;
import static com.solvabex.racconmoney.Play.saw;
import static com.solvabex.racconmoney.Play.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.solvabex.racconmoney.gui.PosGui;

import standin.bukkit.StandInPlayer;

/** The POS placed, priced by its owner, paid by card and broken. */
class PosTest extends ServerTest {

    StandInPlayer alice;
    StandInPlayer bob;

    /** Alice places a POS at 1,64,0; Bob holds a credit card. */
    @BeforeEach
    void setUp() {
        alice = server.join("Alice");
        bob = server.join("Bob");
        give(server, alice, "pos");
        alice.placeBlock(1, 64, 0);
        give(server, bob, "credit_card");
    }

    /** Placing registers the POS; the owner's panel sets its price, never below 0. */
    @Test
    void ownerPanelSetsPrice() {
        assertTrue(saw(alice, "POS cihazı kuruldu!"));
        alice.rightClickBlock(1, 64, 0);
        assertEquals(PosGui.OWNER_TITLE, alice.getOpenInventory().getTitle());
        int[][] clicks = {{16, 100}, {15, 110}, {14, 111}, {12, 110}, {11, 100}, {10, 0}, {12, 0}}; // slot, price after
        for (int[] c : clicks) {
            alice.click(c[0]);
            assertTrue(slot(alice, 13).startsWith("POS Tutarı: " + c[1] + " Lira"), "slot " + c[0]);
        }
    }

    /** A customer holding a credit card pays the price from the bank to the owner. */
    @Test
    void customerPaysByCard() {
        alice.rightClickBlock(1, 64, 0);
        alice.click(15);
        bob.rightClickBlock(1, 64, 0);
        assertEquals(PosGui.CUSTOMER_TITLE, bob.getOpenInventory().getTitle());
        assertTrue(slot(bob, 13).contains("Ödenecek Tutar: 10 Lira"));
        bob.click(22);
        assertEquals(90, Play.bank(server, bob));
        assertEquals(110, Play.bank(server, alice));
        assertTrue(saw(bob, "Alice adlı işletmeye temassız 10 Lira ödendi."));
        assertTrue(saw(alice, "Bob POS cihazınızdan 10 Lira ödeme yaptı."));
        assertNull(bob.topInventory());
    }

    /** No card, no panel; no price set, or a price over the balance, no payment. */
    @Test
    void paymentNeedsCardPriceAndBalance() {
        bob.getInventory().setItemInMainHand(null);
        bob.rightClickBlock(1, 64, 0);
        assertTrue(saw(bob, "POS cihazından temassız ödeme yapmak için elinizde Kredi Kartı olmalıdır!"));
        assertNull(bob.topInventory());

        give(server, bob, "credit_card");
        bob.rightClickBlock(1, 64, 0);
        bob.click(22);
        assertTrue(saw(bob, "Bu POS cihazında geçerli bir tutar ayarlanmamış!"));
        alice.rightClickBlock(1, 64, 0);
        alice.click(16);
        alice.click(14);
        bob.click(22);
        assertTrue(saw(bob, "Banka hesabınızda yeterli bakiye yok! (Gerekli: 101 Lira, Bakiye: 100 Lira)"));
        assertEquals(100, Play.bank(server, bob));
    }

    /** Only the owner breaks the POS, which drops the POS item. */
    @Test
    void onlyOwnerBreaksPos() {
        assertFalse(bob.breakBlock(1, 64, 0));
        assertTrue(saw(bob, "Bu POS cihazı Alice adlı oyuncuya ait!"));
        assertTrue(alice.breakBlock(1, 64, 0));
        assertTrue(saw(alice, "POS cihazı kaldırıldı."));
        assertEquals(Material.AIR, server.world().getBlockAt(1, 64, 0).getType());
        assertTrue(((SolvabexMoneyPlugin) server.plugin()).getCustomItems().isPosMachineItem(server.world().droppedItems().get(0)));
        assertEquals(1, server.world().droppedItems().size());
    }
}

package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.give;
import static com.solvabex.racconmoney.Play.saw;
import static com.solvabex.racconmoney.Play.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import com.solvabex.racconmoney.gui.AtmGui;
import com.solvabex.racconmoney.item.CustomItems;

import standin.bukkit.StandInBlocks;
import standin.bukkit.StandInPlayer;

/** The ATM GUI and its buttons, the ATM block placed and broken. */
class AtmTest extends ServerTest {

    /** /banka opens the GUI; every withdraw and deposit button moves banknotes and bank money. */
    @Test
    void bankCommandOpensAtmWhoseButtonsMoveMoney() {
        StandInPlayer alice = server.join("Alice");
        CustomItems items = ((SolvabexMoneyPlugin) server.plugin()).getCustomItems();
        server.dispatch(alice, "banka");
        assertEquals(AtmGui.TITLE, alice.getOpenInventory().getTitle());
        assertTrue(slot(alice, 13).contains("Banka Hesabı: 100 Lira"));

        int[][] clicks = { // slot, bank after, cash after
            {14, 90, 10}, {15, 0, 100}, {10, 10, 90}, {11, 100, 0}, {25, 0, 100}, {19, 100, 0}, {16, 0, 100}, {12, 100, 0}};
        for (int[] c : clicks) {
            assertTrue(alice.click(c[0]).isCancelled());
            assertEquals(c[1], Play.bank(server, alice), "slot " + c[0]);
            assertEquals(c[2], items.countCash(alice), "slot " + c[0]);
            server.tick(1); // the GUI is redrawn a tick after the click
            assertTrue(slot(alice, 13).contains("Üzerindeki Nakit: " + c[2] + " Lira"));
        }
        alice.click(12);
        assertTrue(saw(alice, "Envanterinizde yatırılacak Lira Banknotu bulunamadı!"));
        alice.click(25);
        alice.click(16);
        assertTrue(saw(alice, "Banka hesabınızda hiç bakiye yok!"));
    }

    /** A placed ATM opens the GUI on right-click; broken, it drops the ATM item and is gone. */
    @Test
    void placedAtmOpensGuiAndBreaksIntoItsItem() {
        StandInPlayer alice = server.join("Alice");
        CustomItems items = ((SolvabexMoneyPlugin) server.plugin()).getCustomItems();
        give(server, alice, "atm");
        assertTrue(alice.placeBlock(2, 64, 2));
        assertTrue(saw(alice, "ATM makinesi başarıyla kuruldu!"));
        alice.rightClickBlock(2, 64, 2);
        assertEquals(AtmGui.TITLE, alice.getOpenInventory().getTitle());

        alice.closeInventory();
        assertTrue(alice.breakBlock(2, 64, 2));
        assertTrue(saw(alice, "ATM makinesi kaldırıldı."));
        assertEquals(1, server.world().droppedItems().size());
        assertTrue(items.isAtmBlockItem(server.world().droppedItems().get(0)));
        StandInBlocks.setType(server.world().getBlockAt(2, 64, 2), Material.OBSIDIAN);
        alice.rightClickBlock(2, 64, 2);
        assertNull(alice.topInventory());
    }
}

/*
 * Checks the language prompt shown on join and the two guide books, across restarts of the server
 * on the same data folder, using chat commands and inventory slots. Players who join with the flag
 * true get the admin guide and its command; others are refused them. rejoin lets a test see what a
 * fresh join hands out once the plugin's data has been saved and read back.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInItemMeta;
import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** The join prompt, the language and the guide books. */
class JoinAndGuideTest extends ServerTest {

    /**
     * Reads the book's title through its item meta; an item whose meta is not a book meta fails
     * with a cast error.
     */
    private static String title(ItemStack book) {
        return ((StandInItemMeta.Book) book.getItemMeta()).getTitle();
    }

    /**
     * Stopping first saves the plugin's data, and the new server starts on the same root, so the
     * join sees what the last run stored; callers must use the returned player, because the old
     * one belongs to the stopped server.
     */
    private StandInPlayer rejoin(String name) {
        server.stop();
        server = StandInServer.start(root);
        return server.join(name, true);
    }

    @Test
    void joinAsksForALanguageThenHandsOutEachGuideOnce() {
        StandInPlayer admin = server.join("Admin", true);
        assertTrue(said(admin).contains("Dilinizi seçin: [1] Türkçe | [2] English"));
        assertNull(admin.getInventory().getItem(0));
        assertTrue(run(admin, "dil 2").contains("Language set to English!"));
        assertEquals("Trading Guide", title(admin.getInventory().getItem(0)));
        assertTrue(run(admin, "dil 1").contains("Dil Türkçe olarak ayarlandı!"));
        // Switching language again gives no second book, and the admin guide is not handed out
        // here; it only arrives with the next join.
        assertNull(admin.getInventory().getItem(1));

        admin = rejoin("Admin");
        assertEquals("[Solvabex Money] Admin Yönetim Rehberi envanterinize eklendi!", said(admin));
        assertEquals("Admin Yönetim Rehberi", title(admin.getInventory().getItem(1)));
        admin = rejoin("Admin");
        // A third join says nothing at all, with no prompt and no guide, because both books were
        // already given.
        assertEquals("", said(admin));
    }

    @Test
    void guideCommandsGiveTheBookInThePlayersLanguage() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "dil klingon").contains("Geçersiz seçim! / Invalid choice!"));
        run(alice, "dil en");
        assertTrue(run(alice, "guide").contains("Trading Guide has been added to your inventory."));
        // Two copies sit stacked in slot 0, one from choosing English and one from the guide
        // command.
        assertEquals(2, alice.getInventory().getItem(0).getAmount());
        assertTrue(run(alice, "adminrehber").contains("Yetkiniz yok!"));
        StandInPlayer admin = server.join("Admin", true);
        run(admin, "dil tr");
        assertTrue(run(admin, "rehber").contains("Ticaret Rehberi envanterinize eklendi."));
        assertTrue(run(admin, "adminguide").contains("Admin Yönetim Rehberi envanterinize eklendi."));
        assertEquals("Admin Yönetim Rehberi", title(admin.getInventory().getItem(1)));
    }
}

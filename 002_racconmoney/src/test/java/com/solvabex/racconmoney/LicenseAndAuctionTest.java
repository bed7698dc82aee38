/*
 * Drives auction listing and licences through chat commands, in Turkish and their English aliases,
 * and checks the replies, the inventory and the plugin's data manager. The licence tests follow an
 * application from apply to approve, reject or revoke. The rewards of an approved MARKET licence
 * go to the player's inventory and, when it is full, into the world.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;

/** Listing on the auction, and licences. */
class LicenseAndAuctionTest extends ServerTest {

    @Test
    void sellListsTheHeldStack() {
        StandInPlayer alice = server.join("Alice");
        // With nothing in hand the price is never reached, so the item is set afterwards to get to
        // the price errors below.
        assertTrue(run(alice, "pazar sat 50").contains("eşyayı elinize almalısınız"));
        alice.getInventory().setItemInMainHand(new ItemStack(Material.IRON_INGOT, 12));
        assertTrue(run(alice, "pazar sat sifir").contains("Geçersiz fiyat!"));
        // A price that parses but is zero fails a different check from the non-numeric price
        // above.
        assertTrue(run(alice, "auction sell 0").contains("Fiyat 0'dan büyük olmalıdır!"));
        assertTrue(run(alice, "pazar sat 250").contains("12x IRON_INGOT başarıyla 250 Lira fiyatla pazara koyuldu."));
        // The whole held stack leaves the hand, which is slot 0, and the listing keeps all 12
        // items with the seller's name.
        assertNull(alice.getInventory().getItem(0));
        var listing = plugin().getDataManager().getAuctionItems().iterator().next();
        assertEquals(12, listing.getStack().getAmount());
        assertEquals("Alice", listing.getSellerName());
    }

    @Test
    void applyThenAdminApprovesMarketWithItsRewards() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer admin = server.join("Admin", true);
        assertTrue(run(alice, "lisans bilgi").contains("Henüz bir lisans başvurunuz yok."));
        assertTrue(run(alice, "lisans basvur market").contains("MARKET lisansına başvurdunuz"));
        // Applying for the same licence twice is refused while the first application is pending,
        // even through the English alias.
        assertTrue(run(alice, "license apply market").contains("Zaten bu lisansa sahipsiniz veya bekleyen bir başvurunuz var."));
        assertTrue(run(alice, "lisans basvur kumarhane").contains("Geçersiz lisans türü!"));
        assertTrue(run(alice, "lisans bilgi").contains("- MARKET [Bekliyor]"));
        assertTrue(run(admin, "lisans listele").contains("Oyuncu: Alice | Tür: MARKET"));
        run(admin, "lisans onayla Ali market"); // Ali is offline; only a name that starts with it is online
        // Approving only a prefix of the name does not reach Alice, so she gets no rewards.
        assertNull(alice.getInventory().getItem(0));
        // Clearing here leaves only the approval's messages for the check of what Alice was told.
        alice.messages().clear();
        assertTrue(run(admin, "lisans onayla Alice market").contains("Alice adlı oyuncunun MARKET lisansı onaylandı."));
        assertTrue(said(alice).contains("1x Market Kurucu Planı ve 2x POS Cihazı eklendi!"));
        assertTrue(plugin().getCustomItems().isMarketBuilderItem(alice.getInventory().getItem(0)));
        // The two POS devices arrive as one stack of 2 in slot 1, after the builder in slot 0.
        assertEquals(2, alice.getInventory().getItem(1).getAmount());
        assertTrue(plugin().getCustomItems().isPosMachineItem(alice.getInventory().getItem(1)));
        assertTrue(run(alice, "lisans bilgi").contains("- MARKET [Onaylandı]"));
        // Once approved, the application leaves the pending list.
        assertTrue(run(admin, "lisans listele").contains("Bekleyen başvuru bulunmuyor."));
    }

    @Test
    void approvalDropsOnlyTheRewardsThatDoNotFit() {
        StandInPlayer bob = server.join("Bob");
        // Slots 1 to 35 get full dirt stacks, so slot 0 is the only free one of the 36.
        for (int slot = 1; slot < 36; slot++) bob.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        // Bob never applied, yet the approval still grants the rewards.
        run(server.join("Admin", true), "lisans onayla Bob market");
        assertTrue(plugin().getCustomItems().isMarketBuilderItem(bob.getInventory().getItem(0)));
        // The builder takes slot 0, and the POS devices, with no room left, land in the world as a
        // single dropped item.
        assertEquals(1, server.world().droppedItems().size());
        assertTrue(plugin().getCustomItems().isPosMachineItem(server.world().droppedItems().get(0)));
    }

    @Test
    void adminRejectsAndRevokesAndOthersAreRefused() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer admin = server.join("Admin", true);
        run(alice, "lisans basvur banka");
        // Each admin subcommand is refused to a player without admin rights, and the subcommand is
        // named in the failure message.
        for (String sub : new String[] {"listele", "onayla Alice banka", "reddet Alice banka", "iptal Alice banka"}) {
            assertTrue(run(alice, "lisans " + sub).contains("Yetkiniz yok!"), sub);
        }
        // The English word bank maps to the same BANKA type.
        assertTrue(run(admin, "license reject Alice bank").contains("Alice adlı oyuncunun BANKA lisansı reddedildi."));
        assertTrue(run(alice, "lisans bilgi").contains("- BANKA [Reddedildi]"));
        // A rejected application does not block a new one.
        assertTrue(run(alice, "lisans basvur banka").contains("BANKA lisansına başvurdunuz"));
        assertTrue(run(admin, "lisans iptal Alice banka").contains("Alice adlı oyuncunun BANKA lisansı iptal edildi."));
        // Revoking removes the application entirely, so the info shows none rather than a revoked
        // state.
        assertTrue(run(alice, "lisans bilgi").contains("Henüz bir lisans başvurunuz yok."));
    }
}

/*
 * Exercises the auction market and the licence commands through both the Turkish and the English
 * command roots. For the market, a player hands a held stack over with pazar sat or auction sell,
 * and AuctionData is then read directly to check what was stored and in what order. For licences,
 * each test follows an application from basvur through an admin's listele, onayla, reddet or
 * iptal, and checks the status lines in bilgi and the items an approval grants. As the assertions
 * show, players joined with 1 get Turkish replies and those joined with 2 get English ones, and op
 * supplies the admin whose review subcommands plain players cannot reach.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Auction listing; licence applications and their review. */
class LicenseAndAuctionTest extends InGame {

    @Test
    void pazarSatListsTheHeldStack() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD, 7));
        // Alice holds 7 emeralds, and the whole held stack becomes the listing, not a single item,
        // which is why her emerald count drops to 0 below.
        game.run(alice, "pazar sat 150");
        assertEquals("Esya basariyla 150 Lira karsiliginda Sanal Pazara eklendi!", last(alice));
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE, 2));
        game.run(bob, "auction sell 9");
        assertEquals(0, count(alice, Items.EMERALD));
        assertEquals(2, AuctionData.get().getItems().size());
        // Listings keep their insertion order, so index 0 is still Alice's listing after Bob has
        // added his.
        AuctionData.AuctionItem listed = AuctionData.get().getItems().get(0);
        assertEquals("Alice 150 7", listed.sellerName + " " + listed.price + " " + listed.stack.getCount());
    }

    @Test
    void pazarSatRefusesAnEmptyHandAFreePriceAndAFullMarket() {
        ServerPlayer alice = join("Alice", 1);
        alice.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.run(alice, "pazar sat 10");
        assertEquals("Pazara koymak icin elinize bir esya almalisiniz!", last(alice));
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE, 60));
        game.run(alice, "pazar sat 0");
        // The value 0 never reaches the command body: the price argument has a minimum of 1, and
        // the player sees the parser's own error.
        assertEquals("Integer must not be less than 1, found 0", last(alice));
        // The first pass lists all 60 bones, and each pass then puts one bone back in the hand.
        // The 54 successful listings fill the market, so the 55th call is refused and its single
        // bone stays in the hand.
        for (int i = 0; i < 54; i++) {
            game.run(alice, "pazar sat 1");
            alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        }
        game.run(alice, "pazar sat 1");
        assertEquals("Pazar su anda dolu! Baska esya eklenemez.", last(alice));
        assertEquals(1, count(alice, Items.BONE));
    }

    @Test
    void lisansBasvurBilgiAndApproval() {
        ServerPlayer admin = op("Admin");
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "lisans basvur market");
        game.run(alice, "lisans bilgi");
        // Applying leaves the request PENDING until an admin acts on it.
        saw(alice, "- MARKET : PENDING");
        game.run(admin, "lisans listele");
        assertEquals("- Alice : MARKET", last(admin));
        // The lowercase type market is accepted here, and approval gives the applicant one market
        // builder and two POS items.
        game.run(admin, "lisans onayla Alice market");
        saw(alice, "MARKET lisans başvurunuz başarıyla onaylandı!");
        assertEquals(1, count(alice, SolvabexMoney.MARKET_BUILDER_ITEM.get()));
        assertEquals(2, count(alice, SolvabexMoney.POS_BLOCK_ITEM.get()));
        game.run(alice, "lisans bilgi");
        saw(alice, "- MARKET : APPROVED");
        // An approved licence blocks a new application for that type.
        game.run(alice, "lisans basvur market");
        assertEquals("[Lisans] Zaten MARKET lisansına sahipsiniz veya başvurunuz bekliyor.", last(alice));
    }

    @Test
    void licenceInEnglishRejectRevokeAndWrongType() {
        ServerPlayer admin = op("Admin");
        ServerPlayer bob = join("Bob", 2);
        game.run(bob, "license apply bakkal");
        // An unknown type is refused, and the reply lists the English type names.
        assertEquals("Invalid license type. Available: market, bank, exchange", last(bob));
        game.run(bob, "license apply bank");
        game.run(bob, "license apply exchange");
        // The admin subcommands use the Turkish type names, which show that bank maps to BANKA and
        // exchange to DOVIZCI.
        game.run(admin, "lisans reddet Bob banka");
        assertEquals("[Lisans] BANKA lisans başvurunuz reddedildi.", last(bob));
        game.run(admin, "lisans onayla Bob dovizci");
        game.run(admin, "lisans iptal Bob dovizci");
        // The first revoke sets the status to REVOKED; the second finds no active licence and only
        // reports that.
        game.run(admin, "lisans iptal Bob dovizci");
        assertEquals("[Lisans] Bob adlı oyuncunun DOVIZCI lisansı yok.", last(admin));
        game.run(bob, "license info");
        saw(bob, "- BANKA : REJECTED");
        saw(bob, "- DOVIZCI : REVOKED");
        // A type that was never applied for is listed as YOK (NONE), so info also shows types with
        // no application.
        saw(bob, "- MARKET : YOK (NONE)");
    }

    @Test
    void onlyAdminsReviewLicences() {
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "lisans basvur market");
        game.run(alice, "lisans onayla Alice market");
        // For a non-admin the review subcommands are absent from the command tree, so the parser
        // answers as it would for an unknown command.
        assertEquals("Unknown or incomplete command: lisans onayla Alice market", last(alice));
        game.run(alice, "lisans listele");
        assertEquals("Unknown or incomplete command: lisans listele", last(alice));
        game.run(alice, "lisans bilgi");
        // The refused approval left the application untouched.
        saw(alice, "- MARKET : PENDING");
    }
}

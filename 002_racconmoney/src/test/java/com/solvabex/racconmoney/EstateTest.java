/*
 * Drives the plot commands (arsa, or estate) on a test server. owner() has Alice buy a plot from
 * two corners at 2 Lira per block. The tests check the price, the border display, refusals for
 * overlap and short funds, and protection. Only the owner and members may break, place or open
 * blocks in the plot, while a shop chest inside stays open to customers.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.solvabex.racconmoney.gui.ShopGui;

import standin.bukkit.StandInBlocks;
import standin.bukkit.StandInInventory;
import standin.bukkit.StandInPlayer;

/** Buying a plot, showing it, its members and its protection. */
class EstateTest extends ServerTest {

    /** Alice buys the plot 0..2, 64..65, 0..4 (30 blocks, 60 Lira). */
    private StandInPlayer owner() {
        StandInPlayer alice = server.join("Alice");
        // Corners are taken at block coordinates, so 0.5, 64, 0.5 becomes 0, 64, 0 and 2.5, 65,
        // 4.5 becomes 2, 65, 4.
        alice.moveTo(0.5, 64, 0.5, 0);
        assertTrue(run(alice, "arsa pos1").contains("1. Köşe (Pos1) ayarlandı: 0, 64, 0"));
        alice.moveTo(2.5, 65, 4.5, 0);
        // estate pos2 is the same subcommand as arsa pos2 under the English label.
        run(alice, "estate pos2");
        // 3 x 2 x 5 = 30 blocks at 2 Lira each gives 60 Lira.
        assertTrue(run(alice, "arsa al").contains("Arsa başarıyla satın alındı! 30 blok için 60 Lira ödendi."));
        return alice;
    }

    @Test
    void buyAndShowAPlot() {
        StandInPlayer alice = owner();
        // The starting 100 Lira minus 60 leaves 40.
        assertEquals("40", bank(alice));
        server.tick(300);
        int shown = alice.particles();
        assertTrue(shown > 0);
        assertTrue(run(alice, "arsa goster").contains("Arsa sınırlarınız 10 saniye boyunca"));
        server.tick(300);
        // The goster display emits exactly as many particles as the display shown after buying.
        // 300 ticks is 15 seconds at 20 ticks per second, longer than the stated 10.
        assertEquals(2 * shown, alice.particles());
        assertTrue(run(server.join("Bob"), "estate show").contains("Size ait hiçbir arsa bulunamadı!"));
    }

    @Test
    void buyRefusesOverlapsAndTooLittleMoney() {
        owner();
        StandInPlayer bob = server.join("Bob");
        bob.moveTo(2, 64, 4, 0);
        run(bob, "arsa pos1");
        bob.moveTo(9, 64, 9, 0);
        run(bob, "arsa pos2");
        // Bob's first corner, 2, 64, 4, lies inside Alice's plot, so the area overlaps and the
        // purchase is refused.
        assertTrue(run(bob, "arsa al").contains("Bu alan başka bir oyuncunun arsasıyla çakışıyor!"));
        bob.moveTo(3, 70, 5, 0);
        run(bob, "arsa pos1");
        // Corners 3, 70, 5 and 9, 64, 9 span 7 x 7 x 5 = 245 blocks, which cost 490 at 2 Lira
        // each. The refused purchase takes nothing from Bob.
        assertTrue(run(bob, "arsa al").contains("Yetersiz banka bakiyesi! (Gerekli: 490 Lira, Bakiye: 100 Lira)"));
        assertEquals("100", bank(bob));
    }

    @Test
    void onlyTheOwnerAndMembersBuildInAPlot() {
        StandInPlayer alice = owner();
        StandInPlayer bob = server.join("Bob");
        StandInBlocks.setType(server.world().getBlockAt(1, 64, 1), Material.STONE);
        StandInBlocks.setType(server.world().getBlockAt(0, 64, 0), Material.CHEST);
        bob.rightClickBlock(0, 64, 0);
        // The chest is inside the plot, so Bob's right-click is cancelled and no inventory opens.
        assertNull(bob.topInventory());
        bob.getInventory().setItemInMainHand(new ItemStack(Material.DIRT, 5));
        assertFalse(bob.breakBlock(1, 64, 1));
        assertTrue(said(bob).contains("Bu arsa Alice isimli oyuncuya ait!"));
        assertFalse(bob.placeBlock(2, 65, 2));
        assertEquals(Material.AIR, server.world().getBlockAt(2, 65, 2).getType());
        // Member commands need the caller to stand in a plot they own, and Bob owns none.
        assertTrue(run(bob, "arsa ortak ekle Bob").contains("Sahibi olduğunuz bir arsanın içinde durmalısınız!"));

        // Alice must stand inside her plot for the member commands to apply to it.
        alice.moveTo(1, 64, 1, 0);
        assertTrue(run(alice, "arsa ortak ekle Bob").contains("Bob adlı oyuncu arsaya ortak olarak eklendi."));
        assertTrue(run(alice, "estate member add Bob").contains("Bu oyuncu zaten bu arsada ortak!"));
        assertTrue(bob.placeBlock(2, 65, 2));
        bob.rightClickBlock(0, 64, 0);
        assertEquals("Chest", ((StandInInventory) bob.topInventory()).title());
        assertTrue(bob.breakBlock(1, 64, 1));
        assertTrue(run(alice, "arsa ortak cikar Bob").contains("Bob adlı oyuncu arsa ortaklığından çıkarıldı."));
        // Once removed, Bob is refused again, while Alice can still break the block he placed.
        assertFalse(bob.breakBlock(2, 65, 2));
        assertTrue(alice.breakBlock(2, 65, 2));
    }

    @Test
    void customersStillUseAShopChestInsideAPlot() {
        StandInPlayer alice = owner();
        Play.marketLicence(server, alice);
        alice.getInventory().setItemInMainHand(plugin().getCustomItems().createShopChestItem(1));
        assertTrue(alice.placeBlock(1, 64, 3));
        StandInPlayer bob = server.join("Bob");
        bob.rightClickBlock(1, 64, 3);
        // RegionListener skips blocks registered as shop chests, so Bob gets no plot warning and
        // the customer GUI opens.
        assertFalse(said(bob).contains("Bu arsa Alice isimli oyuncuya ait!"));
        assertEquals(ShopGui.CUSTOMER_PREFIX + "Alice", bob.getOpenInventory().getTitle());
    }
}

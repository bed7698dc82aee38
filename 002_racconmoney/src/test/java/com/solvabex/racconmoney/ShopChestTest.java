package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.marketLicence;
import static com.solvabex.racconmoney.Play.saw;
import static com.solvabex.racconmoney.Play.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.solvabex.racconmoney.gui.ShopGui;
import com.solvabex.racconmoney.item.CustomItems;

import standin.bukkit.StandInPlayer;

/** The shop chest placed, set up by its owner, bought from and broken. */
class ShopChestTest extends ServerTest {

    CustomItems items;
    StandInPlayer alice;
    StandInPlayer bob;

    @BeforeEach
    void setUp() {
        items = ((SolvabexMoneyPlugin) server.plugin()).getCustomItems();
        alice = server.join("Alice");
        bob = server.join("Bob");
        marketLicence(server, alice);
    }

    /** Alice places a shop chest at x,64,0, sets diamonds for sale and puts some in the chest. */
    private void diamondShop(int x, int stock) {
        alice.getInventory().setItemInMainHand(items.createShopChestItem(1));
        alice.placeBlock(x, 64, 0);
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND));
        alice.rightClickBlock(x, 64, 0);
        if (stock > 0) chest(x).addItem(new ItemStack(Material.DIAMOND, stock));
    }

    private Inventory chest(int x) {
        return ((Chest) server.world().getBlockAt(x, 64, 0).getState()).getInventory();
    }

    /** Only a MARKET licence holder places a shop chest; its owner sets the sale item. */
    @Test
    void placingNeedsLicenceAndOwnerSetsSaleItem() {
        bob.getInventory().setItemInMainHand(items.createShopChestItem(1));
        assertFalse(bob.placeBlock(1, 64, 1));
        assertTrue(saw(bob, "Market Sandığı yerleştirmek için Market Lisansına sahip olmalısınız!"));
        assertEquals(Material.AIR, server.world().getBlockAt(1, 64, 1).getType());

        diamondShop(1, 0);
        assertEquals(Material.CHEST, server.world().getBlockAt(1, 64, 0).getType());
        assertTrue(saw(alice, "Market Sandığınız kuruldu!"));
        assertTrue(saw(alice, "Satılacak eşya olarak DIAMOND belirlendi!"));
        bob.rightClickBlock(1, 64, 0);
        assertEquals(ShopGui.CUSTOMER_PREFIX + "Alice", bob.getOpenInventory().getTitle());
        assertEquals(Material.DIAMOND, bob.topInventory().getItem(13).getType());
    }

    /** Sneaking, the owner opens the price panel of that shop (floor 1 Lira) and restocks its chest. */
    @Test
    void ownerPanelSetsPriceAndOpensChest() {
        diamondShop(1, 0);
        diamondShop(3, 0);
        alice.rightClickBlock(1, 64, 0);
        alice.setSneaking(true);
        alice.rightClickBlock(3, 64, 0);
        assertEquals(ShopGui.OWNER_TITLE, alice.getOpenInventory().getTitle());
        for (int s : new int[] {16, 15, 11, 10}) alice.click(s);
        assertTrue(slot(alice, 13).contains("Mevcut Fiyat: 10 Lira"));
        alice.click(15);
        alice.click(10);
        alice.click(10);
        assertTrue(slot(alice, 13).contains("Mevcut Fiyat: 1 Lira"));
        alice.click(22);
        assertEquals("Chest", alice.getOpenInventory().getTitle());
        alice.topInventory().addItem(new ItemStack(Material.DIAMOND, 5));

        bob.rightClickBlock(3, 64, 0);
        assertTrue(slot(bob, 13).contains("Birim Fiyat: 1 Lira\nMevcut Stok: 5 adet"));
        bob.rightClickBlock(1, 64, 0);
        assertTrue(slot(bob, 13).contains("Birim Fiyat: 10 Lira\nMevcut Stok: 0 adet"));
    }

    /** The customer picks a quantity within the stock and buys: items from the chest, money to the owner. */
    @Test
    void customerChoosesQuantityAndBuys() {
        diamondShop(1, 8);
        bob.rightClickBlock(1, 64, 0);
        int[][] clicks = {{16, 8}, {11, 7}, {10, 1}, {15, 2}, {15, 3}}; // slot, quantity after
        for (int[] c : clicks) {
            bob.click(c[0]);
            assertTrue(slot(bob, 22).startsWith("Satın Al (" + c[1] + "x)"), "slot " + c[0]);
        }
        assertTrue(slot(bob, 22).contains("Tutar: 30 Lira"));
        bob.click(22);
        assertEquals(70, Play.bank(server, bob));
        assertEquals(130, Play.bank(server, alice));
        assertEquals(3, bob.getInventory().getItem(0).getAmount());
        assertEquals(5, chest(1).getItem(0).getAmount());
        assertTrue(saw(alice, "Bob oyuncusu marketinizden 3x DIAMOND satın aldı."));
        assertNull(bob.topInventory());
    }

    /** The owner can't buy from the own shop; a purchase needs the stock and the bank money. */
    @Test
    void purchaseRefusedToOwnerOrWhenStockOrMoneyShort() {
        diamondShop(1, 3);
        alice.rightClickBlock(1, 64, 0);
        alice.click(22);
        assertTrue(saw(alice, "Kendi marketinizden eşya satın alamazsınız!"));

        bob.rightClickBlock(1, 64, 0);
        bob.click(16);
        chest(1).getItem(0).setAmount(1);
        bob.click(22);
        assertTrue(saw(bob, "Markette yeterli stok yok! (Mevcut stok: 1)"));
        ((SolvabexMoneyPlugin) server.plugin()).getDataManager().getPlayerData("Bob").setBalance(5);
        bob.click(10);
        bob.click(22);
        assertTrue(saw(bob, "Yetersiz bakiye! (Gerekli: 10 Lira, Mevcut: 5 Lira)"));
        assertEquals(1, chest(1).getItem(0).getAmount());
        assertEquals(100, Play.bank(server, alice));
    }

    /** Only the owner breaks the shop chest; it drops the shop chest item and its stock. */
    @Test
    void onlyOwnerBreaksShopChest() {
        diamondShop(1, 4);
        assertFalse(bob.breakBlock(1, 64, 0));
        assertTrue(saw(bob, "Bu market sandığı Alice adlı oyuncuya ait!"));
        assertTrue(alice.breakBlock(1, 64, 0));
        assertTrue(saw(alice, "Market sandığınız kaldırıldı."));
        assertEquals(2, server.world().droppedItems().size());
        assertTrue(items.isShopChestItem(server.world().droppedItems().get(0)));
        assertEquals(4, server.world().droppedItems().get(1).getAmount());
    }
}

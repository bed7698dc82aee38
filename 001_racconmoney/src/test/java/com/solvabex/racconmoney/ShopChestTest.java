/*
 * Tests the shop chest. Only MARKET licence holders may place it, the placer becomes its owner,
 * and the owner uses edit mode to set a price and stock slot 0. openShop builds that shared
 * starting state. The other tests buy through the buyer screen, check the limits on owner, funds
 * and stock, check that price changes sent over ShopNetworking are guarded, and check breaking and
 * the drop of the stock.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The shop chest placed, edited, stocked, bought from and broken. */
class ShopChestTest extends InGame {
    final BlockPos pos = new BlockPos(1, 64, 1);
    ServerPlayer alice;
    ServerPlayer bob;

    /** Alice, with an approved MARKET licence, places a shop chest and stocks it with 10 diamonds at 20 Lira. */
    private ShopChestBlockEntity openShop() {
        ServerPlayer admin = op("Admin");
        alice = join("Alice", 1);
        bob = join("Bob", 1);
        give(bob, 100);
        game.run(alice, "lisans basvur market");
        game.run(admin, "lisans onayla Alice market");
        // Slot 8 is selected so that the shop chest, and later the diamonds, sit in a known hotbar
        // slot.
        alice.getInventory().setSelectedSlot(8);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.SHOP_CHEST_ITEM.get()));
        assertTrue(game.placeBlock(alice, pos));
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND, 10));
        alice.setShiftKeyDown(true);
        // Sneaking while using the chest opens the owner's edit mode. One press of +10 leaves the
        // price at 20, and shift-clicking hotbar slot 8 moves the 10 diamonds into the shop.
        game.useBlock(alice, pos);
        alice.setShiftKeyDown(false);
        game.press("+10");
        game.shiftClick(alice, ShopMenu.HOTBAR_START + 8);
        return (ShopChestBlockEntity) game.level().getBlockEntity(pos);
    }

    @Test
    void placingNeedsAMarketLicenceAndThePlacerOwnsIt() {
        ServerPlayer carol = join("Carol", 1);
        carol.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.SHOP_CHEST_ITEM.get()));
        game.placeBlock(carol, pos);
        // Without a licence the placement is undone and the item is kept.
        assertTrue(game.level().getBlockState(pos).isAir());
        assertEquals("[Hata] Market Sandığı yerleştirmek için Market lisansına sahip olmalısınız!", last(carol));
        assertEquals(1, count(carol, SolvabexMoney.SHOP_CHEST_ITEM.get()));

        assertEquals("Alice", openShop().ownerName);
    }

    @Test
    void ownerEditsPriceAndStocksSlotZero() {
        ShopChestBlockEntity shop = openShop();
        assertEquals(20, shop.getPrice());
        assertEquals(10, shop.getItemHandler().getStackInSlot(0).getCount());
        assertEquals(0, count(alice, Items.DIAMOND));

        bob.setShiftKeyDown(true);
        game.useBlock(bob, pos);
        // A sneak-use by anyone but the owner is refused, and no menu opens.
        assertEquals("Bu sandığı sadece sahibi düzenleyebilir!", last(bob));
        assertNull(bob.containerMenu);

        // Neither price change takes effect. The second is sent as the owner's client after she is
        // moved to (40,64,40), far from the chest, and the price stays 20.
        ShopNetworking.sendToServer(new ChangePriceMessage(pos, 100));
        alice.setPos(40, 64, 40);
        game.setClientPlayer(alice);
        ShopNetworking.sendToServer(new ChangePriceMessage(pos, 100));
        assertEquals(20, shop.getPrice());
    }

    @Test
    void buyerScreenPaysTheOwnerAndTakesTheItems() {
        openShop();
        game.useBlock(bob, pos);
        assertFalse(((ShopScreen) game.screen()).getMenu().isEditMode);
        // The quantity starts at 1, so two presses buy 3 at 20 each, 60 in all, which moves from
        // Bob to Alice.
        game.press("+1");
        game.press("+1");
        game.press("Öde");
        assertEquals("Başarıyla 3x Diamond satın alındı. 60 Lira ödendi.", last(bob));
        // Shift-clicking the shop slot gives nothing back, and Bob ends up holding the 3 diamonds.
        assertTrue(game.shiftClick(bob, ShopMenu.SHOP_SLOT_INDEX).isEmpty());
        assertEquals(3, count(bob, Items.DIAMOND));
        assertEquals(40, balance(bob));
        assertEquals(60, balance(alice));
    }

    @Test
    void buyingStopsAtTheOwnerTheMoneyAndTheStock() {
        ShopChestBlockEntity shop = openShop();
        game.useBlock(alice, pos);
        game.press("Öde");
        // The owner's attempt to buy from her own shop is refused.
        assertTrue(last(alice).startsWith("Kendi marketinden satın alamazsın!"));

        game.useBlock(bob, pos);
        // Five presses make the quantity 6, and 6 × 20 = 120 is more than Bob's 100.
        for (int i = 0; i < 5; i++) game.press("+1");
        game.press("Öde");
        assertEquals("Yeterli bakiye yok! (Gerekli: 120 Lira, Mevcut: 100 Lira)", last(bob));
        // At 1<<30 per item, 6 × 1,073,741,824 = 6,442,450,944 is shown in full, beyond the int
        // range, so the total does not wrap.
        shop.setPrice(1 << 30);
        game.press("Öde");
        assertEquals("Yeterli bakiye yok! (Gerekli: 6442450944 Lira, Mevcut: 100 Lira)", last(bob));
        shop.setPrice(20);
        // With 2 left in stock, the order for 6 is cut to 2 and costs 40.
        shop.getItemHandler().extractItem(0, 8, false);
        game.press("Öde");
        assertEquals("Başarıyla 2x Diamond satın alındı. 40 Lira ödendi.", last(bob));
        game.press("Öde");
        // Empty stock is refused, and Bob ends at 100 - 40 = 60.
        assertEquals("Bu markette satılık eşya yok!", last(bob));
        assertEquals(60, balance(bob));
    }

    @Test
    void onlyTheOwnerBreaksItAndTheStockDrops() {
        openShop();
        // Non-owners cannot break the chest and are told why.
        assertFalse(game.breakBlock(bob, pos));
        assertEquals("Bu market sandığı sana ait değil!", last(bob));
        assertTrue(game.breakBlock(alice, pos));
        assertTrue(game.level().getBlockState(pos).isAir());
        // When the owner breaks the chest, the stock drops as an item entity holding all 10
        // diamonds.
        assertTrue(game.level().getAllEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity drop && drop.getItem().is(Items.DIAMOND) && drop.getItem().getCount() == 10));
    }
}

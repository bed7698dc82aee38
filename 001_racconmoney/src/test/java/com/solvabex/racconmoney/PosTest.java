/*
 * Tests the POS block from both sides. The owner sets a price through its screen, a customer pays
 * it with a credit card, and the payment moves between their bank balances. The customer's press
 * sends the price the screen displayed, so a price changed in between is refused. Other tests
 * cover rejected price input and a missing card, price or funds.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The POS block, its screen and PosActionMessage. */
class PosTest extends InGame {
    final BlockPos pos = new BlockPos(1, 64, 1);
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void placePos() {
        // Alice places the POS and so receives its payments; Bob gets 30 to pay with.
        alice = join("Alice", 1);
        bob = join("Bob", 1);
        give(bob, 30);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.POS_BLOCK_ITEM.get()));
        game.placeBlock(alice, pos);
    }

    /**
     * The owner opens the POS, types into the price field and presses save.
     */
    private void setPrice(String typed) {
        game.useBlock(alice, pos);
        game.type("Fiyat (Price)", typed);
        game.press("Fiyatı Kaydet");
    }

    /** Bob opens the POS and presses its pay button. */
    private void pay(int shownPrice) {
        game.useBlock(bob, pos);
        assertInstanceOf(PosScreen.class, game.screen());
        // The button label carries the price the screen shows, so callers pass that price to find
        // the button.
        assertTrue(game.press("Öde (" + shownPrice + " Lira)"));
    }

    @Test
    void ownerSavesAPriceAndACustomerWithACardPays() {
        setPrice("25");
        assertEquals("POS fiyatı 25 Lira olarak ayarlandı.", last(alice));
        // Saving a valid price closes the screen.
        assertNull(game.screen());

        // A card in the off hand is enough.
        bob.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(SolvabexMoney.CREDIT_CARD_ITEM.get()));
        pay(25);
        assertEquals("Alice adlı kişiye başarıyla 25 Lira ödendi.", last(bob));
        assertEquals("Bob POS cihazınızdan 25 Lira ödeme yaptı.", last(alice));
        assertEquals(5, balance(bob));
        assertEquals(25, balance(alice));
    }

    @Test
    void ownerFieldSendsNothingUnlessAPositiveNumber() {
        int seen = game.messages(alice).size();
        // 0, an empty field and a non-number are each dropped in the screen: no price is stored,
        // no message is sent and the screen stays open.
        setPrice("0");
        setPrice("");
        setPrice("on");
        assertInstanceOf(PosScreen.class, game.screen());
        assertEquals(0, ((PosBlockEntity) game.level().getBlockEntity(pos)).getPrice());
        assertEquals(seen, game.messages(alice).size());
    }

    @Test
    void paymentNeedsACardAPriceAndTheMoney() {
        // Before any price is set the button shows 0, and without a card the payment is refused
        // first.
        pay(0);
        assertEquals("Bu işlemi yapmak için elinizde Kredi Kartı olmalı!", last(bob));
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.CREDIT_CARD_ITEM.get()));
        pay(0);
        assertEquals("Bu POS cihazında geçerli bir fiyat ayarlanmamış!", last(bob));
        setPrice("20");
        game.useBlock(bob, pos);
        ((PosBlockEntity) game.level().getBlockEntity(pos)).setPrice(25);
        game.press("Öde (20 Lira)");
        assertEquals("POS fiyatı değişti, ödeme yapılmadı. Lütfen tekrar deneyin.", last(bob));
        setPrice("40");
        // 40 is more than Bob's 30, and his balance is unchanged by all four attempts.
        pay(40);
        assertEquals("Banka hesabınızda yeterli bakiye yok!", last(bob));
        assertEquals(30, balance(bob));
    }
}

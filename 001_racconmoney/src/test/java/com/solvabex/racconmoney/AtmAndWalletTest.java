/*
 * Exercises the wallet and the ATM end to end. atAtm gives a bank balance, places an ATM and opens
 * its screen, and tests then press buttons by label. Banknotes are counted across every inventory
 * slot, and balances are read back through the money command.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Wallet, banknote, ATM block, screen and AtmMessage. */
class AtmAndWalletTest extends InGame {

    /**
     * Alice places the ATM at (1, 64, 1) and right-clicks it; the returned player has the
     * AtmScreen open and ready for presses.
     */
    private ServerPlayer atAtm(int bank) {
        ServerPlayer alice = join("Alice", 1);
        give(alice, bank);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.ATM_ITEM.get()));
        assertTrue(game.placeBlock(alice, new BlockPos(1, 64, 1)));
        game.useBlock(alice, new BlockPos(1, 64, 1));
        assertInstanceOf(AtmScreen.class, game.screen());
        return alice;
    }

    @Test
    void walletShowsCashBankAndJob() {
        ServerPlayer alice = join("Alice", 1);
        give(alice, 100);
        // Two stacks in different slots, 10 + 5, appear as 15 Lira of cash, so the wallet sums all
        // slots.
        alice.getInventory().setItem(5, new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), 10));
        alice.getInventory().setItem(20, new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), 5));
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.WALLET_ITEM.get()));
        game.useItem(alice, InteractionHand.MAIN_HAND);
        saw(alice, "Nakit Para: 15 Lira");
        saw(alice, "Banka Hesabı: 100 Lira");
        saw(alice, "Meslek: Yok");
    }

    @Test
    void atmButtonsWithdrawBanknotesOneLiraEachAndDepositThem() {
        ServerPlayer alice = atAtm(150);
        // Withdrawing 100 from a balance of 150 gives 100 banknotes and leaves 50; depositing 10
        // then leaves 90 notes and a balance of 60.
        assertTrue(game.press("-100"));
        assertEquals(100, count(alice, SolvabexMoney.LIRA_BANKNOTE.get()));
        assertTrue(game.press("+10"));
        assertEquals("[Banka] 10 Lira banka hesabınıza yatırıldı.", last(alice));
        assertEquals(90, count(alice, SolvabexMoney.LIRA_BANKNOTE.get()));
        assertEquals(60, balance(alice));

        // Topping up by 40 brings the balance back to 100 for the next withdrawal.
        give(alice, 40);
        // Dirt fills main slots 0 to 35, overwriting the 90 notes, so withdrawn notes cannot fit.
        for (int i = 0; i < 36; i++) alice.getInventory().setItem(i, new ItemStack(Items.DIRT));
        game.press("-100");
        // The 100 notes that do not fit drop as two item entities, 64 and 36, one full stack and
        // the rest.
        assertEquals(List.of(64, 36), game.level().getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getCount()).toList());
    }

    @Test
    void atmRefusesWhatIsNotThere() {
        ServerPlayer alice = atAtm(0);
        // Depositing with no banknotes and withdrawing from a zero balance each give their own
        // error.
        game.press("+10");
        assertEquals("[Hata] Envanterinizde yatırılacak Lira Banknotu bulunamadı!", last(alice));
        game.press("-10");
        assertEquals("[Hata] Yetersiz banka bakiyesi! Bakiyeniz: 0 Lira", last(alice));

        // With 4 notes, a +10 deposit takes all 4, reports the 6 Lira short, and credits only 4.
        alice.getInventory().setItem(3, new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), 4));
        game.press("+10");
        assertEquals("(Yeterli banknot olmadığı için 6 Lira eksik yatırıldı)", last(alice));
        assertEquals(0, count(alice, SolvabexMoney.LIRA_BANKNOTE.get()));
        assertEquals(4, balance(alice));
    }
}

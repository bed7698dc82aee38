/*
 * Covers the money commands end to end: showing the balance, transfers between players, selling a
 * held stack, admin credit and debit, and converting between bank balance and banknote items. Each
 * test runs commands as players, then reads balances, inventory counts or the last chat line. The
 * Turkish and English roots are used side by side, by players on language 1 and language 2.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Balance, transfer, selling, admin money, bank deposit and withdrawal. */
class MoneyTest extends InGame {

    @Test
    void bakiyeBankaAndBalanceBankShowTheBalance() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        give(alice, 70);
        game.run(alice, "bakiye");
        game.run(alice, "banka");
        game.run(bob, "balance");
        game.run(bob, "bank");
        // Each player ran two root commands and each must answer with the balance line, hence a
        // count of 2 for each player.
        assertEquals(2, game.messages(alice).stream().filter(m -> plain(m).equals("Banka Bakiyeniz: 70 Lira")).count());
        assertEquals(2, game.messages(bob).stream().filter(m -> plain(m).equals("Bank Balance: 0 Lira")).count());
    }

    @Test
    void gonderMovesMoneyToAnotherPlayer() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        give(alice, 100);
        game.run(alice, "para gonder Bob 60");
        // Both spellings, gonder and gönder, are accepted; sending 60 and then 30 leaves Alice 10
        // and Bob 90.
        game.run(alice, "para gönder Bob 30");
        saw(bob, "Alice size 30 Lira gonderdi.");
        // Bob sends all 90 back through the English root, which restores Alice's 100.
        game.run(bob, "money send Alice 90");
        assertEquals(100, balance(alice));
        assertEquals(0, balance(bob));
    }

    @Test
    void sendingMoreThanTheBalanceOrNothingIsRefused() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 1);
        give(alice, 40);
        game.run(alice, "para gonder Bob 41");
        // 41 is one more than the balance of 40, so the command refuses it; 0 fails earlier, at
        // the parser's minimum of 1.
        assertEquals("Yetersiz bakiye!", last(alice));
        game.run(alice, "para gonder Bob 0");
        assertEquals("Integer must not be less than 1, found 0", last(alice));
        assertEquals(40, balance(alice));
        assertEquals(0, balance(bob));
    }

    @Test
    void satSellsTheHeldStackAtItsPrice() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND, 3));
        game.run(alice, "para sat");
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COAL, 10));
        game.run(bob, "money sell");
        // The whole held stack is sold: 3 diamonds bring 300 and 10 coal bring 20, so the prices
        // are 100 and 2 each.
        assertEquals(300, balance(alice));
        assertEquals(0, count(alice, Items.DIAMOND));
        assertEquals(20, balance(bob));
    }

    @Test
    void satRefusesAnEmptyHandAndWorthlessItems() {
        ServerPlayer alice = join("Alice", 1);
        alice.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.run(alice, "para sat");
        assertEquals("Elinize bir esya almalisiniz!", last(alice));
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT, 5));
        game.run(alice, "para sat");
        assertEquals("Bu esyanin satis degeri yok!", last(alice));
        // Dirt has no price, so it is refused and all 5 stay in the inventory.
        assertEquals(5, count(alice, Items.DIRT));
    }

    @Test
    void adminAddsAndRemovesMoney() {
        ServerPlayer admin = op("Admin");
        ServerPlayer alice = join("Alice", 2);
        game.run(admin, "para admin_ekle Alice 500");
        saw(admin, "[Admin] Alice adli oyuncuya 500 Lira eklendi.");
        game.run(admin, "para admin_sil Alice 200");
        assertEquals(300, balance(alice));
        game.runConsole("money admin_remove Alice 1000");
        // Removing 1,000 from 300 ends at 0, not at a negative balance.
        assertEquals(0, balance(alice));
    }

    @Test
    void onlyAdminsChangeMoney() {
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "para admin_ekle Alice 500");
        // The admin subcommands are hidden from non-admins, so nothing is added.
        assertEquals("Unknown or incomplete command: para admin_ekle Alice 500", last(alice));
        assertEquals(0, balance(alice));
    }

    @Test
    void yatirDepositsBanknotesAndCekWithdrawsThem() {
        ServerPlayer alice = join("Alice", 1);
        alice.getInventory().add(new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), 30));
        // Depositing 20 of the 30 banknotes credits 20 and leaves 10; with no amount given, the
        // next deposit takes all the remaining notes.
        game.run(alice, "banka yatir 20");
        assertEquals(20, balance(alice));
        assertEquals(10, count(alice, SolvabexMoney.LIRA_BANKNOTE.get()));
        game.run(alice, "banka yatir");
        assertEquals(30, balance(alice));
        // Withdrawing turns balance back into banknotes one for one, so 12 Lira gives 12 notes.
        game.run(alice, "banka cek 12");
        assertEquals(18, balance(alice));
        assertEquals(12, count(alice, SolvabexMoney.LIRA_BANKNOTE.get()));

        give(alice, 82);
        // Alice now has 100 in the bank. Filling all 36 inventory slots with dirt replaces her
        // banknotes and leaves no room, so the withdrawal drops the notes in the world as stacks
        // of 64 and 36.
        for (int i = 0; i < 36; i++) alice.getInventory().setItem(i, new ItemStack(Items.DIRT));
        game.run(alice, "banka cek 100");
        assertEquals(List.of(64, 36), game.level().getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getCount()).toList());
    }

    @Test
    void depositAndWithdrawInEnglishAndTheirShortfalls() {
        ServerPlayer bob = join("Bob", 2);
        bob.getInventory().add(new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), 5));
        game.run(bob, "bank deposit 8");
        // Depositing more than is carried takes all 5 notes and reports the 3 that are missing.
        saw(bob, "(Not enough banknotes; 3 Lira short)");
        game.run(bob, "bank deposit");
        assertEquals("No Lira Banknotes found in your inventory!", last(bob));
        game.run(bob, "bank withdraw 6");
        // The refusal quotes the current balance; withdrawing exactly 5 then empties it.
        assertEquals("Insufficient bank balance! Your balance: 5 Lira", last(bob));
        game.run(bob, "bank withdraw 5");
        assertEquals(5, count(bob, SolvabexMoney.LIRA_BANKNOTE.get()));
        assertEquals(0, balance(bob));
    }
}

/*
 * Drives loans, the tax rate and the daily charges through the command roots and the game clock.
 * The loan tests check that a loan is credited, that payment is capped at the debt, that the
 * 50,000 limit holds and that payment needs funds. The tax tests check that only admins set a rate
 * and that it stays within 0 to 100. The last test moves the overworld clock and runs ticks, so
 * that the daily pass takes tax from the bank balance and adds interest to the debt, once per day.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Loans, the tax rate, and the daily tax and interest as server ticks pass. */
class LoanAndTaxTest extends InGame {

    @Test
    void krediCekBilgiAndOde() {
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "kredi cek 3000");
        // Taking a loan credits the bank balance at once.
        assertEquals(3000, balance(alice));
        game.run(alice, "kredi bilgi");
        saw(alice, "Mevcut Borcunuz: 3,000 Lira");
        saw(alice, "Uygulanan Günlük Faiz: %2.0");
        // Paying more than is owed takes only the debt: 3,000 of the 5,000 asked, which leaves a
        // balance of 0.
        game.run(alice, "kredi ode 5000");
        assertEquals("[Banka] Borcunuzun 3,000 Lirası ödendi!", last(alice));
        assertEquals(0, balance(alice));
        game.run(alice, "kredi ode 1");
        assertEquals("[Hata] Zaten hiç borcunuz yok!", last(alice));
    }

    @Test
    void loanLimitAndPayingWithoutFunds() {
        ServerPlayer bob = join("Bob", 2);
        game.run(bob, "loan take 50000");
        // 50,000 is the limit itself and is allowed; any further amount on top of it is refused.
        game.run(bob, "loan take 1");
        assertEquals("[Error] You cannot exceed the maximum loan limit of $50,000!", last(bob));
        game.runConsole("money admin_remove Bob 49000");
        // The console removes 49,000 and leaves Bob 1,000, so asking to pay 1,001 is refused and
        // nothing is paid.
        game.run(bob, "loan pay 1001");
        assertEquals("[Error] Insufficient funds in your bank account!", last(bob));
        game.run(bob, "loan pay 1000");
        game.run(bob, "loan info");
        saw(bob, "Current Debt: $49,000");
        saw(bob, "Daily Interest Rate: 5.0%");
    }

    @Test
    void vergiShowsAndAdminsSetTheRate() {
        ServerPlayer admin = op("Admin");
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        game.run(admin, "vergi ayarla 12.5");
        assertEquals("Vergi oranı başarıyla %12.5 olarak ayarlandı!", last(admin));
        game.run(alice, "vergi bilgi");
        assertEquals("Mevcut Vergi Oranı: %12.5", last(alice));
        game.run(bob, "tax info");
        assertEquals("Current Tax Rate: 12.5%", last(bob));
    }

    @Test
    void taxRateNeedsAdminAndStaysWithinZeroToHundred() {
        ServerPlayer admin = op("Admin");
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "vergi ayarla 5");
        assertEquals("Unknown or incomplete command: vergi ayarla 5", last(alice));
        game.run(admin, "vergi ayarla 101");
        // The parser bounds the rate argument to 0 to 100, so 101 is rejected and the rate stays
        // at its starting 0.0.
        assertEquals("Double must not be more than 100.0, found 101.0", last(admin));
        game.run(admin, "vergi bilgi");
        assertEquals("Mevcut Vergi Oranı: %0.0", last(admin));
    }

    @Test
    void eachMorningTaxAndInterestAreTakenOnce() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 1);
        game.runConsole("vergi ayarla 10");
        game.run(alice, "kredi cek 2000");
        give(bob, 1000);
        // Setting the clock to 980 and running 60 ticks carries the day across the mod's daily
        // trigger. That pass takes 10% of Alice's 2,000, which is 200, and adds 2% to her 2,000
        // debt, giving 2,040.
        game.level().setOverworldClockTime(980);
        game.tick(60);
        // A balance of 1,800, not lower, shows that the 60 ticks charged tax only once.
        assertEquals(1800, balance(alice));
        // Bob's 1,000 is unchanged by the same pass.
        assertEquals(1000, balance(bob));
        saw(alice, "[Vergi] Devlet banka hesabınızdan %10.0 vergi kesti: -200 Lira");
        saw(alice, "[Kredi] Kredi borcunuza %2.0 faiz işledi. Güncel borcunuz: 2,040 Lira");
        // At the same time one day later, 10% of 1,800 leaves 1,620, and 2% on 2,040 gives
        // 2,080.8, which is shown as 2,080.
        game.level().setOverworldClockTime(24000 + 980);
        game.tick(60);
        assertEquals(1620, balance(alice));
        game.run(alice, "kredi bilgi");
        saw(alice, "Mevcut Borcunuz: 2,080 Lira");
    }
}

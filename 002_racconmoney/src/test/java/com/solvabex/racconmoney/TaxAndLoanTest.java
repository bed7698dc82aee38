package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** Tax rate, loans and the daily timer, whose last day survives a restart. */
class TaxAndLoanTest extends ServerTest {

    @Test
    void taxRateIsShownToAllAndSetByAdminsOnly() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer admin = server.join("Admin", true);
        // A fresh server shows a rate of 0, and a player without admin rights is refused even
        // under the English alias "tax set".
        assertTrue(run(alice, "vergi").contains("Mevcut Günlük Vergi Oranı: %0.0"));
        assertTrue(run(alice, "tax set 5").contains("Yetkiniz yok!"));
        // A rate above 100 and a non-number are refused with different messages, while a decimal
        // such as 2.5 is accepted.
        assertTrue(run(admin, "vergi ayarla 101").contains("Oran 0 ile 100 arasında olmalıdır!"));
        assertTrue(run(admin, "vergi ayarla yarim").contains("Geçersiz oran!"));
        assertTrue(run(admin, "vergi ayarla 2.5").contains("Vergi oranı başarıyla %2.5 olarak ayarlandı!"));
        assertTrue(run(alice, "tax info").contains("%2.5"));
    }

    @Test
    void takeAndRepayALoan() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "kredi cek 3000").contains("Hesabınıza 3,000 Lira kredi yatırıldı."));
        assertTrue(run(alice, "kredi bilgi").contains("Mevcut Borcunuz: 3,000 Lira\nUygulanan Günlük Faiz: %2.0"));
        assertTrue(run(alice, "loan pay 1000").contains("Borcunuzun 1,000 Lirası ödendi! Kalan borcunuz: 2,000 Lira"));
        // The 100 starting balance plus 3,000 borrowed, minus 1,000 repaid, leaves 2,100.
        assertEquals("2,100", bank(alice));
        // Paying 9,999 on a 2,000 debt takes only the 2,000, leaving the 100 Alice started with.
        assertTrue(run(alice, "kredi ode 9999").contains("Kalan borcunuz: 0 Lira"));
        assertEquals("100", bank(alice));
    }

    @Test
    void loanRefusesBadAmountsTheLimitAndTooLittleMoney() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "kredi ode 10").contains("Zaten hiç borcunuz bulunmuyor!"));
        assertTrue(run(alice, "kredi cek -1").contains("Miktar 0'dan büyük olmalıdır!"));
        assertTrue(run(alice, "kredi cek bin").contains("Geçersiz miktar!"));
        assertTrue(run(alice, "kredi cek 50001").contains("Maksimum kredi limitini (50,000 Lira) aşamazsınız!"));
        run(alice, "kredi cek 500");
        server.join("Bob");
        // Alice holds 100 + 500 = 600, and sending 550 leaves 50, too little to repay 500.
        server.dispatch(alice, "para gonder Bob 550");
        assertTrue(run(alice, "kredi ode 500").contains("Banka hesabınızda borç ödemek için yeterli bakiye yok!"));
        // The interest shown follows the debt: 0% at 500 here, 2% at 2,000 and 3,000, and 5% at
        // 6,000 in the next test.
        assertTrue(run(alice, "kredi").contains("Mevcut Borcunuz: 500 Lira\nUygulanan Günlük Faiz: %0.0"));
    }

    @Test
    void theDailyTimerChargesTaxAndInterestOncePerDay() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer bob = server.join("Bob");
        StandInPlayer carol = server.join("Carol");
        server.dispatch(server.console(), "vergi ayarla 10");
        run(alice, "kredi cek 2000");
        run(bob, "kredi cek 6000");
        // Clearing the messages means the checks below see only what the timer sends.
        alice.messages().clear();
        bob.messages().clear();
        server.tick(1100);
        // Alice's 2,100 loses 10%, which is 210, leaving 1,890. Her 2,000 debt grows 2% to 2,040,
        // and Bob's 6,000 grows 5% to 6,300. Carol's 100 is left untaxed.
        assertTrue(said(alice).contains("vergi kesti: -210 Lira"));
        assertTrue(said(alice).contains("Kredi borcunuza %2.0 faiz işledi. Güncel borcunuz: 2,040 Lira"));
        assertTrue(said(bob).contains("%5.0 faiz işledi. Güncel borcunuz: 6,300 Lira"));
        assertEquals("1,890", bank(alice));
        assertEquals("100", bank(carol));
        server.stop();
        // After the restart the clock is brought back to 1,100, as in the first run, and nothing
        // is charged again.
        server = StandInServer.start(root);
        alice = server.join("Alice");
        server.world().setFullTime(900);
        server.tick(200);
        assertEquals("1,890", bank(alice));
        // Nothing more is charged by 21,100 ticks. By 25,100 a second charge takes 10% of 1,890,
        // leaving 1,701.
        server.tick(20000);
        assertEquals("1,890", bank(alice));
        server.tick(4000);
        assertEquals("1,701", bank(alice));
    }
}

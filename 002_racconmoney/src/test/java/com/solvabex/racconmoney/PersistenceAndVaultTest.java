/*
 * Checks that player settings, jobs, debt, licences, tax rate, regions, auction listings and the
 * placed ATM, shop chest and POS blocks survive a stop and start on the same folder. An Economy
 * provider is registered with the services manager only when Vault is loaded, and its amounts
 * match the bank balance that /para shows.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** Data written at disable is read back at the next enable; the Vault economy provider. */
class PersistenceAndVaultTest extends ServerTest {

    @Test
    void everythingSurvivesARestart() {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer admin = server.join("Admin", true);
        run(alice, "dil 2");
        run(alice, "job join miner");
        // Alice takes a 700 Lira loan, which is read back as debt after the restart.
        run(alice, "kredi cek 700");
        run(alice, "lisans basvur market");
        run(admin, "lisans onayla Alice market");
        // The tax rate of 3 is read back as %3.0 after the restart.
        run(admin, "vergi ayarla 3");
        alice.getInventory().setItemInMainHand(new ItemStack(Material.GOLD_INGOT, 4));
        run(alice, "pazar sat 90");
        run(alice, "arsa pos1");
        run(alice, "arsa pos2");
        run(alice, "arsa al");
        run(admin, "solvabex give Admin atm");
        admin.placeBlock(20, 64, 20);
        run(admin, "solvabex give Admin shop_chest");
        admin.placeBlock(21, 64, 20);
        run(admin, "solvabex give Admin pos");
        admin.placeBlock(22, 64, 20);

        // Stopping saves everything, and the new server on the same root loads it.
        server.stop();
        server = StandInServer.start(root);
        alice = server.join("Alice");
        admin = server.join("Admin", true);
        // The rejoin says nothing, because a language was already chosen and the guide already
        // given.
        assertEquals("", said(alice));
        // The replies are in English, because the language choice was kept.
        assertTrue(run(alice, "money").contains("Bank Account: 798 Lira"));
        assertTrue(run(alice, "job").contains("Current Job: Miner"));
        assertTrue(run(alice, "kredi").contains("Current Debt: 700 Lira"));
        assertTrue(run(alice, "lisans bilgi").contains("- MARKET [Onaylandı]"));
        assertTrue(run(alice, "vergi").contains("%3.0"));
        assertTrue(run(alice, "arsa goster").contains("Region borders are highlighted"));
        var listing = plugin().getDataManager().getAuctionItems().iterator().next();
        // Stacks are compared by their text form, which covers the type and amount of the listed
        // stack.
        assertEquals(new ItemStack(Material.GOLD_INGOT, 4).toString(), listing.getStack().toString());
        // The ATM is still known as a plugin block, so its owner's break removes it.
        assertTrue(admin.breakBlock(20, 64, 20));
        assertTrue(said(admin).contains("ATM makinesi kaldırıldı."));
        alice.breakBlock(21, 64, 20);
        alice.breakBlock(22, 64, 20);
        // The shop chest and POS placed by Admin still belong to Admin, so Alice's two breaks are
        // refused, in that order.
        assertTrue(said(alice).contains("Bu market sandığı Admin adlı oyuncuya ait!\nBu POS cihazı Admin adlı oyuncuya ait!"));
    }

    @Test
    void vaultLooksUpTheEconomyOnlyWhenVaultIsLoaded() {
        // With Vault not loaded, no Economy provider is registered.
        assertNull(server.getServicesManager().getRegistration(Economy.class));
        server.stop();
        // Restarts with a plugin named Vault also loaded.
        server = StandInServer.start(root, "Vault");
        StandInPlayer alice = server.join("Alice");
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        assertEquals(100.0, economy.getBalance(alice));
        assertTrue(economy.withdrawPlayer(alice, 30).transactionSuccess());
        assertTrue(economy.depositPlayer(alice, 5).transactionSuccess());
        // A fractional amount fails, although whole deposits succeed.
        assertFalse(economy.depositPlayer(alice, 0.5).transactionSuccess());
        OfflinePlayer stranger = new OfflinePlayer() {
            public UUID getUniqueId() { return UUID.nameUUIDFromBytes("Stranger".getBytes()); }
            public String getName() { return "Stranger"; }
            public boolean isOnline() { return false; }
        };
        // A player who never joined has no account to credit.
        assertFalse(economy.depositPlayer(stranger, 5).transactionSuccess());
        assertFalse(economy.withdrawPlayer(alice, 500).transactionSuccess());
        // The balance is 100 - 30 + 5 = 75, so the failed calls changed nothing.
        assertEquals("75", bank(alice));
    }
}

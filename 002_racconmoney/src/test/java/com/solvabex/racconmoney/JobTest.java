/*
 * Tests jobs through commands under Turkish and English labels and through simulated work. The
 * tests cover joining, leaving, info, refusal of an unknown job, the limit of five job changes,
 * and the Lira each job pays. worker() joins a player to a job and clears its messages, so said()
 * later holds only pay lines. block() sets a block at x, 64, 5 with a growth age. Balances start
 * at 100 Lira.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInBlocks;
import standin.bukkit.StandInPlayer;

/** Choosing a job and the pay each job earns. */
class JobTest extends ServerTest {

    @Test
    void joinLeaveAndInfoUnderEveryLabel() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "meslek").contains("Mevcut Mesleğiniz: Yok"));
        // Each join uses one of five changes, so 4 remain after the first.
        assertTrue(run(alice, "meslek katil madenci").contains("Madenci mesleğine katıldınız! (Kalan hak: 4)"));
        assertTrue(run(alice, "jobinfo").contains("Mevcut Mesleğiniz: Madenci\nKalan Değiştirme Hakkı: 4/5"));
        assertTrue(run(alice, "mesleksec avci").contains("Zaten Madenci mesleğindesiniz!"));
        assertTrue(run(alice, "job leave").contains("Madenci mesleğinden ayrıldınız."));
        assertTrue(run(alice, "meslek ayril").contains("Zaten bir mesleğiniz bulunmuyor!"));
        // Leaving uses no change: the second join takes the count from 4 to 3.
        assertTrue(run(alice, "jobselect hunter").contains("Avcı mesleğine katıldınız! (Kalan hak: 3)"));
        assertTrue(run(alice, "meslekbilgi").contains("Mevcut Mesleğiniz: Avcı"));
    }

    @Test
    void joinRefusesUnknownJobsAndStopsAtTheChangeLimit() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(run(alice, "meslek katil astronot").contains("Geçersiz meslek!"));
        // Five join-and-leave rounds use all five changes, so a sixth join is refused and info
        // shows 0/5.
        for (int i = 0; i < 5; i++) {
            run(alice, "meslek katil ciftci");
            run(alice, "meslek ayril");
        }
        assertTrue(run(alice, "meslek katil ciftci").contains("Meslek değiştirme hakkınızı (5/5) doldurdunuz!"));
        assertTrue(run(alice, "meslek").contains("Mevcut Mesleğiniz: Yok\nKalan Değiştirme Hakkı: 0/5"));
    }

    private StandInPlayer worker(String name, String job) {
        StandInPlayer p = server.join(name);
        run(p, "meslek katil " + job);
        // Drops the join message so said() later returns only pay lines.
        p.messages().clear();
        return p;
    }

    /**
     * Age is the growth stage for crops; 0 is passed where the block has none.
     */
    private Block block(int x, Material type, int age) {
        Block b = server.world().getBlockAt(x, 64, 5);
        StandInBlocks.setType(b, type);
        StandInBlocks.setAge(b, age);
        return b;
    }

    @Test
    void eachJobEarnsForItsWork() {
        StandInPlayer miner = worker("Miner", "madenci");
        block(1, Material.DIAMOND_ORE, 0);
        block(2, Material.STONE, 0);
        miner.breakBlock(1, 64, 5);
        miner.breakBlock(2, 64, 5);
        // Stone pays nothing, so only the ore line appears; 100 + 50 = 150.
        assertEquals("[Meslek] Maden Kazısı (DIAMOND_ORE) yaptığın için 50 Lira kazandın!", said(miner));
        assertEquals("150", bank(miner));

        StandInPlayer lumberjack = worker("Lumberjack", "oduncu");
        block(3, Material.OAK_LOG, 0);
        lumberjack.breakBlock(3, 64, 5);
        lumberjack.getInventory().setItemInMainHand(new ItemStack(Material.OAK_LOG));
        lumberjack.placeBlock(3, 64, 5);
        lumberjack.breakBlock(3, 64, 5); // a placed log pays nothing
        assertEquals("[Meslek] Odun Kesimi yaptığın için 2 Lira kazandın!", said(lumberjack));

        StandInPlayer farmer = worker("Farmer", "ciftci");
        block(4, Material.WHEAT, 7);
        block(5, Material.WHEAT, 3);
        block(6, Material.SUGAR_CANE, 0);
        block(7, Material.COCOA, 2);
        // Wheat at age 7 pays 3 and wheat at age 3 pays nothing, which is why only four lines
        // follow. Sugar cane pays 1 and cocoa at age 2 pays 4.
        farmer.breakBlock(4, 64, 5);
        farmer.breakBlock(5, 64, 5);
        farmer.breakBlock(6, 64, 5);
        farmer.breakBlock(7, 64, 5);
        // Three picked-up apples pay 2 Lira each, for 6 in all.
        farmer.pickup(new ItemStack(Material.APPLE, 3));
        farmer.pickup(farmer.drop(0)); // apples the farmer threw pay nothing
        assertEquals("[Meslek] Ekin Hasadı yaptığın için 3 Lira kazandın!\n"
                + "[Meslek] Şeker Kamışı Hasadı yaptığın için 1 Lira kazandın!\n"
                + "[Meslek] Hasat yaptığın için 4 Lira kazandın!\n"
                + "[Meslek] Elma Toplama yaptığın için 6 Lira kazandın!", said(farmer));

        StandInPlayer hunter = worker("Hunter", "avci");
        // A zombie pays 3 and a cow 4.
        hunter.kill(EntityType.ZOMBIE);
        hunter.kill(EntityType.COW);
        assertEquals("[Meslek] Zombie Avlama yaptığın için 3 Lira kazandın!\n"
                + "[Meslek] Cow Avlama yaptığın için 4 Lira kazandın!", said(hunter));

        StandInPlayer fisher = worker("Fisher", "balikci");
        fisher.fish();
        assertTrue(said(fisher).contains("Balık Tutma yaptığın için 8 Lira"));

        StandInPlayer smith = worker("Smith", "demirci");
        // The iron pickaxe pays 10 and the bread nothing; 5 ingots from the furnace pay 10 in all,
        // so 100 + 10 + 10 = 120.
        smith.craft(new ItemStack(Material.IRON_PICKAXE));
        smith.craft(new ItemStack(Material.BREAD));
        smith.furnaceExtract(Material.IRON_INGOT, 5);
        assertEquals("[Meslek] Ekipman Üretimi yaptığın için 10 Lira kazandın!\n"
                + "[Meslek] Cevher Eritme yaptığın için 10 Lira kazandın!", said(smith));
        assertEquals("120", bank(smith));
    }

    @Test
    void noPayInCreativeOrForAnotherJob() {
        StandInPlayer miner = worker("Miner", "madenci");
        // Fishing belongs to another job, so the miner earns nothing.
        miner.fish();
        // In creative mode even the miner's own ore pays nothing.
        miner.setGameMode(GameMode.CREATIVE);
        block(1, Material.GOLD_ORE, 0);
        miner.breakBlock(1, 64, 5);
        // said() returns an empty string when no message arrived.
        assertEquals("", said(miner));
        assertEquals("100", bank(miner));
    }
}

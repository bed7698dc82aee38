/*
 * Tests the two job stores, the /meslek join and leave commands and the /mesleksec and /jobselect
 * capability commands, plus what each job pays. Every test runs with tr-TR as the default locale,
 * where locale-sensitive case changes differ ("I" lowercases to dotless "ı"). Each store allows
 * five job changes. Earnings are read back through balances and chat lines.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Both job stores, their commands, and the earnings each pays, on a Turkish server. */
class JobTest extends InGame {
    /**
     * Saved so the locale can be restored and later tests in the same JVM do not inherit Turkish.
     */
    private final Locale before = Locale.getDefault();

    @BeforeEach
    void turkishServer() {
        Locale.setDefault(Locale.forLanguageTag("tr-TR"));
    }

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(before);
    }

    private void breakAt(ServerPlayer player, BlockState state) {
        // Every break uses the same spot; setBlock overwrites whatever the previous call left
        // there.
        BlockPos pos = new BlockPos(5, 64, 5);
        game.level().setBlock(pos, state, 3);
        game.breakBlock(player, pos);
    }

    private void breakAt(ServerPlayer player, Block block) {
        breakAt(player, block.defaultBlockState());
    }

    @Test
    void meslekKatilAyrilAndJobJoinLeave() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        game.run(alice, "meslek katil madenci");
        game.run(alice, "meslek");
        saw(alice, "[Meslek] Su anki mesleginiz: Madenci");
        // Joining while already in a job is refused until the player leaves.
        game.run(alice, "meslek katil avci");
        assertEquals("[Meslek] Zaten Madenci meslegindesiniz! Once /meslek ayril yazin.", last(alice));
        game.run(alice, "meslek ayril");
        assertEquals("[Meslek] Madenci mesleginden ayrildiniz.", last(alice));
        game.run(bob, "job join fisherman");
        game.run(bob, "job");
        saw(bob, "[Job] Current job: Fisherman");
        // The one join used one of five switches.
        saw(bob, "[Job] Remaining switches: 4/5");
    }

    @Test
    void aSixthJoinIsRefused() {
        ServerPlayer alice = join("Alice", 1);
        // Five join and leave cycles use all five switches.
        for (int i = 0; i < 5; i++) {
            game.run(alice, "meslek katil oduncu");
            game.run(alice, "meslek ayril");
        }
        game.run(alice, "meslek katil oduncu");
        assertEquals("[Meslek] Meslek degistirme hakkinizi (5/5) doldurdunuz!", last(alice));
        // The refused sixth join left no job to leave.
        game.run(alice, "meslek ayril");
        assertEquals("[Meslek] Zaten bir mesleginiz bulunmuyor!", last(alice));
    }

    @Test
    void mesleksecAndJobselectSetTheCapabilityJob() {
        ServerPlayer alice = join("Alice", 1);
        ServerPlayer bob = join("Bob", 2);
        game.run(alice, "mesleksec ciftci");
        game.run(alice, "meslekbilgi");
        saw(alice, "[Meslek Bilgisi] Mevcut Meslegin: Ciftci");
        // mesleksec used one of the capability's five changes.
        saw(alice, "[Meslek Bilgisi] Kalan Degisim Hakkin: 4");
        game.run(bob, "jobselect blacksmith");
        game.run(bob, "jobinfo");
        saw(bob, "[Job Info] Current Job: Blacksmith");
    }

    @Test
    void capabilityJobRefusesTheSameJobAndASixthChange() {
        ServerPlayer bob = join("Bob", 2);
        game.run(bob, "jobselect miner");
        // "madenci" and "miner" name the same job, and the refusal costs no change.
        game.run(bob, "jobselect madenci");
        assertEquals("[Job] You are already in this job!", last(bob));
        // With miner these make five changes; the refused "madenci" is not counted.
        for (String job : List.of("hunter", "farmer", "lumberjack", "fisherman")) game.run(bob, "jobselect " + job);
        // The sixth change is refused, so the job stays Fisherman.
        game.run(bob, "jobselect miner");
        assertEquals("[Job] You have used all 5 job switches!", last(bob));
        game.run(bob, "jobinfo");
        saw(bob, "[Job Info] Current Job: Fisherman");
    }

    @Test
    void meslekJobsEarnFromBreaksKillsFishingCraftingAndSmelting() {
        ServerPlayer miner = join("Miner", 1);
        ServerPlayer hunter = join("Hunter", 1);
        ServerPlayer smith = join("Smith", 1);
        ServerPlayer fisher = join("Fisher", 1);
        ServerPlayer farmer = join("Farmer", 1);
        game.run(miner, "meslek katil madenci");
        game.run(hunter, "meslek katil avci");
        game.run(smith, "meslek katil demirci");
        game.run(fisher, "meslek katil balikci");
        game.run(farmer, "meslek katil ciftci");
        // The miner breaks diamond ore and an oak log, which together pay 50.
        breakAt(miner, Blocks.DIAMOND_ORE);
        breakAt(miner, Blocks.OAK_LOG);
        // Wheat at age 3 and at age 7 together pay the farmer 1.
        breakAt(farmer, ((CropBlock) Blocks.WHEAT).getStateForAge(3));
        breakAt(farmer, ((CropBlock) Blocks.WHEAT).getStateForAge(7));
        game.kill(hunter, new Zombie());
        game.craft(smith, new ItemStack(Items.IRON_SWORD));
        game.smelt(smith, new ItemStack(Items.GOLD_INGOT));
        game.fish(fisher, List.of(new ItemStack(Items.STRING)));
        // Totals: miner 50, hunter 3 for one zombie, smith 12 for a sword and a gold ingot, fisher
        // 5 for one catch, farmer 1.
        assertEquals(50, balance(miner));
        saw(hunter, "öldürerek 3 Lira kazandınız!");
        assertEquals(3, balance(hunter));
        assertEquals(12, balance(smith));
        assertEquals(5, balance(fisher));
        assertEquals(1, balance(farmer));
    }

    @Test
    void meslekJobsEarnNothingInCreative() {
        ServerPlayer alice = join("Alice", 1);
        game.run(alice, "meslek katil oduncu");
        // A break in creative pays nothing; the birch log in survival pays the whole 2.
        alice.setGameMode(GameType.CREATIVE);
        breakAt(alice, Blocks.OAK_LOG);
        alice.setGameMode(GameType.SURVIVAL);
        breakAt(alice, Blocks.BIRCH_LOG);
        assertEquals(2, balance(alice));
    }

    @Test
    void mesleksecJobsEarnFromBreaksApplesKillsFishingCraftingAndSmelting() {
        ServerPlayer farmer = join("Farmer", 1);
        ServerPlayer hunter = join("Hunter", 1);
        ServerPlayer smith = join("Smith", 1);
        ServerPlayer fisher = join("Fisher", 1);
        game.run(farmer, "mesleksec ciftci");
        game.run(hunter, "mesleksec avci");
        game.run(smith, "mesleksec demirci");
        game.run(fisher, "mesleksec balikci");
        CropBlock wheat = (CropBlock) Blocks.WHEAT;
        // The farmer breaks ripe and unripe wheat, picks up 4 apples, then throws 4 held apples
        // and picks them up again.
        breakAt(farmer, wheat.getStateForAge(7));
        breakAt(farmer, wheat.getStateForAge(3));
        game.pickup(farmer, new ItemStack(Items.APPLE, 4));
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE, 4));
        game.pickup(farmer, game.throwHeld(farmer));
        game.kill(hunter, new Zombie());
        game.craft(smith, new ItemStack(Items.IRON_PICKAXE));
        game.smelt(smith, new ItemStack(Items.COPPER_INGOT, 3));
        game.fish(fisher, List.of(new ItemStack(Items.STRING), new ItemStack(Items.BONE)));
        // Farmer totals 11, with one apple pickup reported as 8; hunter 10, smith 11 for a pickaxe
        // and 3 copper ingots, fisher 16 for two catches.
        assertEquals(11, balance(farmer));
        saw(farmer, "[Meslek] Elma Toplama yaptığın için 8 Lira kazandın!");
        assertEquals(10, balance(hunter));
        assertEquals(11, balance(smith));
        assertEquals(16, balance(fisher));
    }
}

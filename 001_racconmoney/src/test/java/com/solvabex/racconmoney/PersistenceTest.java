/*
 * Sets up state in each saved subsystem, calls restart(), and checks that the same state is read
 * back afterwards. The player is fetched again after the restart. The estate is checked through
 * who may break a block inside it.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** What the mod saves at stop is read back at the next start. */
class PersistenceTest extends InGame {

    @Test
    void moneyJobsLoansTaxLicencesAuctionsEstatesAndTheCapabilitySurviveARestart() {
        ServerPlayer alice = join("Alice", 2);
        // Alice is on English, and before restart() she touches each saved subsystem: a loan, two
        // job records, a licence application, the tax rate, an auction listing, and an estate with
        // a member.
        game.run(alice, "loan take 900");
        game.run(alice, "job join miner");
        game.run(alice, "jobselect hunter");
        game.run(alice, "license apply market");
        game.runConsole("tax set 7.5");
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND, 4));
        game.run(alice, "auction sell 80");
        game.run(alice, "estate pos1");
        game.run(alice, "estate pos2");
        game.run(alice, "estate buy");
        game.run(alice, "estate member add Bob");
        restart();

        // After the restart the player logs in again, and the new ServerPlayer is used from here
        // on.
        alice = game.login("Alice");
        assertEquals(898, balance(alice));
        game.run(alice, "loan info");
        saw(alice, "Current Debt: $900");
        game.run(alice, "job");
        saw(alice, "[Job] Current job: Miner");
        // Joining a job uses one of five switches, and that count survives the restart too.
        saw(alice, "[Job] Remaining switches: 4/5");
        game.run(alice, "jobinfo");
        // jobselect keeps its own record, so the restarted player is a Miner for job and a Hunter
        // for jobinfo.
        saw(alice, "[Job Info] Current Job: Hunter");
        game.run(alice, "license info");
        saw(alice, "- MARKET : PENDING");
        game.run(alice, "tax info");
        assertEquals("Current Tax Rate: 7.5%", last(alice));
        // The listing comes back with its seller, price, count and item.
        AuctionData.AuctionItem listed = AuctionData.get().getItems().get(0);
        assertEquals("Alice 80 4", listed.sellerName + " " + listed.price + " " + listed.stack.getCount());
        assertEquals(Items.DIAMOND, listed.stack.getItem());

        ServerPlayer bob = join("Bob", 1);
        ServerPlayer carl = join("Carl", 1);
        game.level().setBlock(new BlockPos(0, 64, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        // Carl, who is not a member, cannot break the log at (0,64,0), while Bob, added as a
        // member before the restart, can; this shows the estate and its member list were restored.
        assertFalse(game.breakBlock(carl, new BlockPos(0, 64, 0)));
        assertTrue(game.breakBlock(bob, new BlockPos(0, 64, 0)));
    }
}

/*
 * Tests estate purchase, display, members and protection through the Turkish arsa and English
 * estate commands. aliceWithEstate has Alice select two corners by standing at them and buy the
 * box between them. Both command sets use the same estates, selections and members, as the mixed
 * Turkish and English calls below show.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvabex.racconmoney.client.RegionRenderHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Buying an estate, showing it, its members, and its protection. */
class EstateTest extends InGame {

    /** Alice buys x 0..9, y 64..68, z 0..4: 250 blocks for 500 Lira. */
    private ServerPlayer aliceWithEstate(String prefix) {
        // 600 Lira covers the 500 price and leaves 100.
        ServerPlayer alice = join("Alice", 1);
        give(alice, 600);
        // pos1 is the block at (0, 64, 0).
        alice.setPos(0, 64, 0);
        game.run(alice, prefix + " pos1");
        // Fractional positions fall into block (9, 68, 4), so the box is 10 x 5 x 5 = 250 blocks;
        // at 500 Lira that is 2 Lira per block.
        alice.setPos(9.5, 68, 4.5);
        game.run(alice, prefix + " pos2");
        // The prefix also picks the buy word: "al" for arsa, "buy" for estate.
        game.run(alice, prefix + (prefix.equals("arsa") ? " al" : " buy"));
        return alice;
    }

    @Test
    void arsaPos1Pos2AlBuysTheArea() {
        ServerPlayer alice = aliceWithEstate("arsa");
        assertEquals("Tebrikler! 250 blokluk arsayi 500 TL karsiliginda satin aldin.", last(alice));
        assertEquals(100, balance(alice));
    }

    @Test
    void estateBuyRefusesAnOverlapTooLittleMoneyAndNoSelection() {
        // Alice now owns x 0..9, z 0..4.
        aliceWithEstate("estate");
        ServerPlayer dora = join("Dora", 2);
        // Buying before selecting both corners is refused.
        game.run(dora, "estate buy");
        assertEquals("You must select an area with pos1 and pos2 first!", last(dora));
        give(dora, 300);
        // pos1 at (9, 64, 4) is inside Alice's corner, so the purchase overlaps.
        dora.setPos(9, 64, 4);
        game.run(dora, "estate pos1");
        dora.setPos(20, 64, 20);
        game.run(dora, "estate pos2");
        game.run(dora, "estate buy");
        assertEquals("Selected area overlaps with another estate!", last(dora));
        // Moving pos1 to (10, 64, 5) clears Alice's plot; with pos2 at (20, 64, 20) the box is 11
        // x 16 x 1 = 176 blocks, 352 Lira at 2 per block.
        dora.setPos(10, 64, 5);
        game.run(dora, "estate pos1");
        game.run(dora, "estate buy");
        // The refusal shows the full price and takes no money.
        assertEquals("You don't have enough money! Required: 352 Lira", last(dora));
        assertEquals(300, balance(dora));
    }

    @Test
    void arsaGosterOutlinesTheEstateOnTheClient() throws ReflectiveOperationException {
        ServerPlayer alice = aliceWithEstate("arsa");
        // Alice stands outside her plot, and goster still finds her estate.
        alice.setPos(50, 64, 50);
        game.run(alice, "arsa goster");
        assertEquals("Sahip oldugun arsanin sinirlari 15 saniye boyunca cizgiyle gosterilecek.", last(alice));
        List<Object> shown = new ArrayList<>();
        for (String field : List.of("minX", "minZ", "maxX", "maxZ", "showTicks")) {
            var f = RegionRenderHandler.class.getDeclaredField(field);
            f.setAccessible(true);
            shown.add(f.get(null));
        }
        // Reflection reads the private render fields: bounds 0, 0, 9, 4 and 300 ticks for 15
        // seconds.
        assertEquals(List.of(0, 0, 9, 4, 300), shown);
        // After 100 ticks the counter is at 200, so it counts down one per tick.
        game.tick(100);
        var ticks = RegionRenderHandler.class.getDeclaredField("showTicks");
        ticks.setAccessible(true);
        assertEquals(200, ticks.get(null));
        ServerPlayer bob = join("Bob", 1);
        bob.setPos(50, 64, 50);
        // Bob owns no estate and stands outside one, so nothing is shown.
        game.run(bob, "arsa goster");
        assertEquals("Su an bir arsanin icinde degilsin veya sana ait bir arsa bulunamadi.", last(bob));
    }

    @Test
    void ortakEkleLetsAMemberBuildAndCikarStopsHim() {
        ServerPlayer alice = aliceWithEstate("arsa");
        ServerPlayer bob = join("Bob", 1);
        // The log lies inside Alice's plot.
        BlockPos log = new BlockPos(3, 65, 3);
        game.level().setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        game.run(alice, "arsa ortak ekle Bob");
        assertEquals("Bob basariyla arsana ortak eklendi.", last(alice));
        bob.setPos(3, 65, 3);
        // A member may build but not manage members.
        game.run(bob, "arsa ortak ekle Carl");
        assertEquals("Bu arsa senin degil!", last(bob));
        assertTrue(game.breakBlock(bob, log));
        // The English member command removes a member added with the Turkish one.
        game.run(alice, "estate member remove Bob");
        assertEquals("Bob was removed from the estate.", last(alice));
        game.level().setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        // Once removed, Bob can no longer break inside the plot.
        assertFalse(game.breakBlock(bob, log));
    }

    @Test
    void strangersCannotBreakPlaceOrUseInsideAnEstate() {
        aliceWithEstate("arsa");
        ServerPlayer bob = join("Bob", 1);
        // As a lumberjack Bob would earn from a log, so his zero balance shows a refused break
        // pays nothing.
        game.run(bob, "meslek katil oduncu");
        BlockPos log = new BlockPos(2, 64, 2);
        game.level().setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        assertFalse(game.breakBlock(bob, log));
        assertEquals("Bu arsa Alice isimli oyuncuya ait! Burada islem yapamazsin.", last(bob));
        assertEquals(0, balance(bob));
        // Using a block inside the plot returns FAIL with its own message.
        assertEquals(InteractionResult.FAIL, game.useBlock(bob, log));
        assertEquals("Bu arsa Alice isimli oyuncuya ait!", last(bob));
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.ATM_ITEM.get()));
        // Placing inside is refused and leaves air, while x = 12, outside 0..9, is allowed.
        assertFalse(game.placeBlock(bob, new BlockPos(2, 65, 2)));
        assertEquals("Bu arsa Alice isimli oyuncuya ait! Burada blok koyamazsin.", last(bob));
        assertTrue(game.level().getBlockState(new BlockPos(2, 65, 2)).isAir());
        assertTrue(game.placeBlock(bob, new BlockPos(12, 65, 2)));
    }
}

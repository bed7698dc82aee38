/*
 * Checks the market builder item. Placing it as a block builds the market structure in front of
 * the player, needs a MARKET licence for non-admins, and may give POS machines. blockAt reads back
 * block ids at chosen points. A separate test watches a player's message list as ticks pass, to
 * see the size preview shown while the item is held.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The market builder places the structure and gives POS machines; its preview while held. */
class MarketBuilderTest extends InGame {

    /**
     * Returns the registry id of the block at the given coordinates, for example
     * minecraft:stone_bricks, so the assertions compare plain strings.
     */
    private String blockAt(int x, int y, int z) {
        return ForgeRegistries.BLOCKS.getKey(game.level().getBlockState(new BlockPos(x, y, z)).getBlock()).toString();
    }

    @Test
    void adminPlacesTheMarketInFrontAndGetsTwoPos() {
        ServerPlayer admin = op("Admin");
        // Yaw 180 faces north, so the structure is laid out towards negative Z from the clicked
        // block.
        admin.setYRot(180);
        admin.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.MARKET_BUILDER_ITEM.get()));
        assertTrue(game.placeBlock(admin, new BlockPos(0, 64, -2)));
        // The checked corners span x -10 to 9 and z -3 to -18, a 20 by 16 footprint, and y 63 to
        // 71, which is nine levels; the preview below reports the same sizes.
        assertEquals("minecraft:stone_bricks", blockAt(-10, 63, -18));
        assertEquals("minecraft:oak_planks", blockAt(0, 66, -3));
        assertEquals("minecraft:stone_bricks", blockAt(9, 71, -3));
        // An admin needs no licence here and is given two POS machines after building.
        assertEquals(2, count(admin, SolvabexMoney.POS_BLOCK_ITEM.get()));
        assertEquals("Mağazanız için 2 adet POS Makinesi verildi!", last(admin));
    }

    @Test
    void buildingNeedsAMarketLicenceAndPosIsGivenOnlyToThoseWithout() {
        ServerPlayer bob = join("Bob", 1);
        BlockPos pos = new BlockPos(0, 64, 2);
        bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.MARKET_BUILDER_ITEM.get()));
        game.placeBlock(bob, pos);
        assertEquals("[Hata] Market Binası inşa etmek için Market Lisansına sahip olmalısınız!", last(bob));
        // A refused placement leaves the target block as air and does not use up the builder item.
        assertTrue(game.level().getBlockState(pos).isAir());
        assertEquals(1, count(bob, SolvabexMoney.MARKET_BUILDER_ITEM.get()));

        game.run(bob, "lisans basvur market");
        game.run(op("Admin"), "lisans onayla Bob market");
        game.placeBlock(bob, pos);
        assertEquals("Market binanız başarıyla inşa edildi!", last(bob));
        assertEquals("minecraft:stone_bricks", blockAt(0, 63, 4));
        // Approval already gave Bob two POS items, so building adds none: the count stays 2 and
        // the success message is the last one he sees.
        assertEquals(2, count(bob, SolvabexMoney.POS_BLOCK_ITEM.get()));
    }

    @Test
    void holdingTheBuilderShowsTheAreaSize() {
        ServerPlayer alice = join("Alice", 1);
        int seen = game.messages(alice).size();
        game.tick(1);
        // With no builder in either hand, no preview message is sent.
        assertEquals(seen, game.messages(alice).size());
        alice.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(SolvabexMoney.MARKET_BUILDER_ITEM.get()));
        game.tick(40);
        // The off hand counts too: over 40 ticks exactly one preview arrives.
        assertEquals(seen + 1, game.messages(alice).size());
        assertEquals("[Market Kurucu] Alan: 20×16 Blok | Yükseklik: 9 Blok", last(alice));
        alice.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // One tick with empty hands comes before the main-hand check, which then brings exactly
        // one new message within 20 ticks.
        game.tick(1);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SolvabexMoney.MARKET_BUILDER_ITEM.get()));
        game.tick(20);
        assertEquals(seen + 2, game.messages(alice).size());
    }
}

/*
 * Checks that placing the market builder item is refused without a MARKET licence. With the
 * licence, the building is pasted one tick later and one builder is used up.
 */
package com.solvabex.racconmoney;

import static com.solvabex.racconmoney.Play.give;
import static com.solvabex.racconmoney.Play.marketLicence;
import static com.solvabex.racconmoney.Play.saw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.bukkit.StandInPlayer;

/** The market builder pastes the market building for a MARKET licence holder only. */
class MarketBuilderTest extends ServerTest {

    @Test
    void builderNeedsLicenceAndPastesBuilding() {
        StandInPlayer alice = server.join("Alice");
        give(server, alice, "market_builder");
        // Placement returns false, so the builder is never set down as a block, and a spot the
        // building would cover stays air.
        assertFalse(alice.placeBlock(10, 64, 10));
        assertTrue(saw(alice, "Market Binası inşa etmek için Market Lisansına sahip olmalısınız!"));
        assertEquals(Material.AIR, server.world().getBlockAt(10, 64, 11).getType());

        marketLicence(server, alice); // gives a second builder
        // Even with the licence the placement itself is cancelled; the building is pasted on the
        // next tick, which is why the blocks are only checked after tick(1).
        assertFalse(alice.placeBlock(10, 64, 10));
        server.tick(1);
        assertTrue(saw(alice, "Market binanız başarıyla inşa edildi!"));
        assertEquals(Material.STONE_BRICKS, server.world().getBlockAt(10, 64, 10).getType());
        // The pasted building reaches from 10,64,10 to at least 29 in x, 72 in height and 25 in z.
        assertEquals(Material.OAK_PLANKS, server.world().getBlockAt(29, 71, 25).getType());
        assertEquals(Material.STONE_BRICKS, server.world().getBlockAt(29, 72, 25).getType());
        // Two builders were stacked in slot 0; the successful build used one and the refused
        // attempt used none.
        assertEquals(1, alice.getInventory().getItem(0).getAmount());
    }
}

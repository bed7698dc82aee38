/*
 * Keeps a fixed table of item prices, filled once when the class is initialised, and answers
 * lookups from it.
 */
package com.solvabex.racconmoney;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class PriceManager {
    /**
     * Keyed by Item identity; entries are added only in the static block below, so the table does
     * not change afterwards.
     */
    private static final Map<Item, Integer> PRICES = new HashMap<>();

    static {
        // Ores & Ingots
        PRICES.put(Items.DIAMOND, 100);
        PRICES.put(Items.IRON_INGOT, 10);
        PRICES.put(Items.GOLD_INGOT, 25);
        PRICES.put(Items.EMERALD, 50);
        PRICES.put(Items.COAL, 2);
        PRICES.put(Items.COPPER_INGOT, 5);
        PRICES.put(Items.NETHERITE_INGOT, 1000);
        PRICES.put(Items.LAPIS_LAZULI, 4);
        PRICES.put(Items.REDSTONE, 3);
        PRICES.put(Items.QUARTZ, 3);

        // Food & Agriculture
        PRICES.put(Items.WHEAT, 1);
        PRICES.put(Items.POTATO, 1);
        PRICES.put(Items.CARROT, 1);
        PRICES.put(Items.MELON_SLICE, 1);
        PRICES.put(Items.PUMPKIN, 2);
        PRICES.put(Items.SWEET_BERRIES, 1);
        PRICES.put(Items.BREAD, 3);
        PRICES.put(Items.PORKCHOP, 2);
        PRICES.put(Items.COOKED_PORKCHOP, 4);
        PRICES.put(Items.BEEF, 2);
        PRICES.put(Items.COOKED_BEEF, 4);
        PRICES.put(Items.CHICKEN, 1);
        PRICES.put(Items.COOKED_CHICKEN, 3);

        // Wood
        PRICES.put(Items.OAK_LOG, 2);
        PRICES.put(Items.BIRCH_LOG, 2);
        PRICES.put(Items.SPRUCE_LOG, 2);
        PRICES.put(Items.JUNGLE_LOG, 2);
        PRICES.put(Items.DARK_OAK_LOG, 2);
        PRICES.put(Items.ACACIA_LOG, 2);
        PRICES.put(Items.MANGROVE_LOG, 2);
        PRICES.put(Items.CHERRY_LOG, 2);

        // Stone & Terrain
        PRICES.put(Items.COBBLESTONE, 1);
        PRICES.put(Items.STONE, 1);
        // An explicit 0 here gives the same getPrice result as an item missing from the table.
        PRICES.put(Items.DIRT, 0);
        PRICES.put(Items.SAND, 1);

        // Mob Drops
        PRICES.put(Items.ROTTEN_FLESH, 1);
        PRICES.put(Items.BONE, 2);
        PRICES.put(Items.GUNPOWDER, 4);
        PRICES.put(Items.STRING, 1);
        PRICES.put(Items.SPIDER_EYE, 2);
        PRICES.put(Items.ENDER_PEARL, 8);
        PRICES.put(Items.BLAZE_ROD, 6);
        PRICES.put(Items.GHAST_TEAR, 20);
    }

    /**
     * Unlisted items return 0, so callers cannot tell an unpriced item from one priced at zero;
     * for example DIAMOND gives 100 and any unlisted item gives 0.
     */
    public static int getPrice(Item item) {
        return PRICES.getOrDefault(item, 0);
    }
}

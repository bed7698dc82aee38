// Stand-in of Forge's Tags (host API), plain, written from this project's callers.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import java.util.List;

import static net.minecraft.world.level.block.Blocks.*;

public class Tags {
    public static class Blocks {
        /**
         * The members are fixed in code here, while the real tag gets its members from data packs.
         */
        public static final TagKey<Block> ORES = new TagKey<>("forge:ores", () -> List.of(COAL_ORE, DEEPSLATE_COAL_ORE,
                COPPER_ORE, DEEPSLATE_COPPER_ORE, NETHER_QUARTZ_ORE, LAPIS_ORE, DEEPSLATE_LAPIS_ORE, REDSTONE_ORE,
                DEEPSLATE_REDSTONE_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE, NETHER_GOLD_ORE,
                EMERALD_ORE, DEEPSLATE_EMERALD_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, ANCIENT_DEBRIS));
    }
}

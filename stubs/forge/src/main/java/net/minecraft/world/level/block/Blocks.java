// Stand-in of Minecraft's Blocks (host API), plain, written from this project's callers.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the project names. */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of()));
    public static final Block COAL_ORE = register("coal_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block COPPER_ORE = register("copper_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block LAPIS_ORE = register("lapis_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block(BlockBehaviour.Properties.of()));
    /**
     * Redstone ore has no lit property in this stub, unlike the public block.
     */
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(BlockBehaviour.Properties.of()));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(BlockBehaviour.Properties.of()));
    /**
     * Logs here are plain blocks with no axis property, while the public logs are rotated pillar
     * blocks that carry one.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block SPRUCE_LOG = register("spruce_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block BIRCH_LOG = register("birch_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block JUNGLE_LOG = register("jungle_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block ACACIA_LOG = register("acacia_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block MANGROVE_LOG = register("mangrove_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block CHERRY_LOG = register("cherry_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block MELON = register("melon", new Block(BlockBehaviour.Properties.of()));
    public static final Block PUMPKIN = register("pumpkin", new Block(BlockBehaviour.Properties.of()));
    /**
     * Sugar cane and cocoa get no age property here and cocoa no facing, and every block takes
     * default properties, so its strength and sound differ from the public ones.
     */
    public static final Block SUGAR_CANE = register("sugar_cane", new Block(BlockBehaviour.Properties.of()));
    public static final Block COCOA = register("cocoa", new Block(BlockBehaviour.Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of()));
    public static final Block CARROTS = register("carrots", new CropBlock(BlockBehaviour.Properties.of()));
    public static final Block POTATOES = register("potatoes", new CropBlock(BlockBehaviour.Properties.of()));
    /**
     * Beetroots take the crop age range 0 to 7 here, while the public beetroot block has ages 0 to
     * 3.
     */
    public static final Block BEETROOTS = register("beetroots", new CropBlock(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(Identifier.withDefaultNamespace(name), block);
        return block;
    }
}

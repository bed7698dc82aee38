// Stand-in of Minecraft's Items (host API), plain, written from this project's callers.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the project names, plus one tool per tool tag. */
public class Items {
    public static final Item AIR = register("air", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item COAL = register("coal", 64);
    public static final Item COPPER_INGOT = register("copper_ingot", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", 64);
    public static final Item REDSTONE = register("redstone", 64);
    public static final Item QUARTZ = register("quartz", 64);
    public static final Item WHEAT = register("wheat", 64);
    public static final Item POTATO = register("potato", 64);
    public static final Item CARROT = register("carrot", 64);
    public static final Item MELON_SLICE = register("melon_slice", 64);
    /**
     * Pumpkin, the logs, cobblestone, stone, dirt and sand are plain Items here, not BlockItems as
     * in Minecraft, so none of them carries a block.
     */
    public static final Item PUMPKIN = register("pumpkin", 64);
    public static final Item SWEET_BERRIES = register("sweet_berries", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item PORKCHOP = register("porkchop", 64);
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop", 64);
    public static final Item BEEF = register("beef", 64);
    public static final Item COOKED_BEEF = register("cooked_beef", 64);
    public static final Item CHICKEN = register("chicken", 64);
    public static final Item COOKED_CHICKEN = register("cooked_chicken", 64);
    public static final Item OAK_LOG = register("oak_log", 64);
    public static final Item BIRCH_LOG = register("birch_log", 64);
    public static final Item SPRUCE_LOG = register("spruce_log", 64);
    public static final Item JUNGLE_LOG = register("jungle_log", 64);
    public static final Item DARK_OAK_LOG = register("dark_oak_log", 64);
    public static final Item ACACIA_LOG = register("acacia_log", 64);
    public static final Item MANGROVE_LOG = register("mangrove_log", 64);
    public static final Item CHERRY_LOG = register("cherry_log", 64);
    public static final Item COBBLESTONE = register("cobblestone", 64);
    public static final Item STONE = register("stone", 64);
    public static final Item DIRT = register("dirt", 64);
    public static final Item SAND = register("sand", 64);
    public static final Item ROTTEN_FLESH = register("rotten_flesh", 64);
    public static final Item BONE = register("bone", 64);
    public static final Item GUNPOWDER = register("gunpowder", 64);
    public static final Item STRING = register("string", 64);
    public static final Item SPIDER_EYE = register("spider_eye", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 64);
    public static final Item BLAZE_ROD = register("blaze_rod", 64);
    public static final Item GHAST_TEAR = register("ghast_tear", 64);
    public static final Item APPLE = register("apple", 64);
    /**
     * These iron tools stack to 64 here; in Minecraft each stacks to 1.
     */
    public static final Item IRON_SWORD = register("iron_sword", 64);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", 64);
    public static final Item IRON_AXE = register("iron_axe", 64);
    public static final Item IRON_SHOVEL = register("iron_shovel", 64);
    public static final Item IRON_HOE = register("iron_hoe", 64);
    public static final Item WRITTEN_BOOK = register("written_book", 16);

    private static Item register(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
        ForgeRegistries.ITEMS.register(Identifier.withDefaultNamespace(name), item);
        return item;
    }
}

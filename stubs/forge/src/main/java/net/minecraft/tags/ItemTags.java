// Stand-in of Minecraft's ItemTags (host API), plain, written from this project's callers.
package net.minecraft.tags;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import java.util.List;

public class ItemTags {
    /**
     * Minecraft's tags hold every tier's tool; these hold only iron ones.
     */
    public static final TagKey<Item> SWORDS = new TagKey<>("minecraft:swords", () -> List.of(Items.IRON_SWORD));
    public static final TagKey<Item> PICKAXES = new TagKey<>("minecraft:pickaxes", () -> List.of(Items.IRON_PICKAXE));
    public static final TagKey<Item> AXES = new TagKey<>("minecraft:axes", () -> List.of(Items.IRON_AXE));
    public static final TagKey<Item> SHOVELS = new TagKey<>("minecraft:shovels", () -> List.of(Items.IRON_SHOVEL));
    public static final TagKey<Item> HOES = new TagKey<>("minecraft:hoes", () -> List.of(Items.IRON_HOE));
}

// Stand-in of Minecraft's DataComponents (host API), plain, written from this project's callers.
package net.minecraft.core.component;

import net.minecraft.world.item.component.WrittenBookContent;

public class DataComponents {
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = new DataComponentType<>("minecraft:written_book_content");
}

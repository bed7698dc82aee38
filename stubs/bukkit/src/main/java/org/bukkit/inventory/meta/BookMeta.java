// Stand-in of the Bukkit API (org.bukkit.inventory.meta.BookMeta): plain, written from racconmoney's callers.
package org.bukkit.inventory.meta;

import net.md_5.bungee.api.chat.BaseComponent;

/** The meta of a written book. */
public interface BookMeta extends ItemMeta {
    void setTitle(String title);

    void setAuthor(String author);

    Spigot spigot();

    interface Spigot {
        /** Adds each array as one page of chat components. */
        void addPage(BaseComponent[]... pages);
    }
}

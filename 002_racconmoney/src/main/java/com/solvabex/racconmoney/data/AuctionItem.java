/*
 * Immutable record of one auction listing: the item stack on offer, its whole-number price, the
 * seller's name and a listing time stored as a long, keyed by a UUID that DataManager uses as both
 * map key and YAML section name.
 */
package com.solvabex.racconmoney.data;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class AuctionItem {

    private final UUID id;
    private final ItemStack stack;
    private final int price;
    private final String sellerName;
    private final long listedAt;

    public AuctionItem(UUID id, ItemStack stack, int price, String sellerName, long listedAt) {
        this.id = id;
        this.stack = stack;
        this.price = price;
        this.sellerName = sellerName;
        this.listedAt = listedAt;
    }

    public UUID getId() { return id; }
    public ItemStack getStack() { return stack; }
    public int getPrice() { return price; }
    public String getSellerName() { return sellerName; }
    public long getListedAt() { return listedAt; }
}

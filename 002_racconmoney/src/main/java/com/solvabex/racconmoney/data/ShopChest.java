package com.solvabex.racconmoney.data;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A placed shop chest: its block, owner, unit price and the item it sells (null until the owner
 * sets one).
 */
public class ShopChest {

    private final Location location;
    private final String ownerName;
    private int price;
    private ItemStack itemForSale;

    public ShopChest(Location location, String ownerName, int price, ItemStack itemForSale) {
        this.location = location;
        this.ownerName = ownerName;
        this.price = price;
        this.itemForSale = itemForSale;
    }

    public Location getLocation() { return location; }
    public String getOwnerName() { return ownerName; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public ItemStack getItemForSale() { return itemForSale; }
    public void setItemForSale(ItemStack itemForSale) { this.itemForSale = itemForSale; }
}

package com.solvabex.racconmoney.data;

import org.bukkit.Location;

/**
 * A placed POS machine: its block, owner and the price a customer pays by card.
 */
public class PosMachine {

    private final Location location;
    private final String ownerName;
    private int price;

    public PosMachine(Location location, String ownerName, int price) {
        this.location = location;
        this.ownerName = ownerName;
        this.price = price;
    }

    public Location getLocation() { return location; }
    public String getOwnerName() { return ownerName; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
}

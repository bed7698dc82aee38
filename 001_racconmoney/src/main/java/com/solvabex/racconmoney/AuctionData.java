/*
 * Holds the global auction listing as world saved data: one list of AuctionItem entries, each
 * identified by a UUID. addItem and removeItem mark the data dirty so the world storage writes it
 * out. save and load turn the list into an "AuctionItems" NBT list and back, CODEC wraps that
 * pair, and TYPE uses the codec to register the data with level storage. get fetches the instance
 * from the running server's overworld.
 */
package com.solvabex.racconmoney;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.saveddata.SavedData;

public class AuctionData extends SavedData {

    /**
     * Insertion order is kept, and the auction screen lays entries out in this order.
     */
    private final List<AuctionItem> items = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made directly through it do not call setDirty.
     */
    public List<AuctionItem> getItems() {
        return items;
    }

    public void addItem(AuctionItem item) {
        items.add(item);
        this.setDirty();
    }

    /**
     * Removes every entry whose id matches, and marks the data dirty only if at least one entry
     * was removed.
     */
    public boolean removeItem(UUID id) {
        boolean removed = items.removeIf(item -> item.id.equals(id));
        if (removed) {
            this.setDirty();
        }
        return removed;
    }

    /**
     * Linear search that returns the first entry with this id, or null when none is listed.
     */
    public AuctionItem getItem(UUID id) {
        for (AuctionItem item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public CompoundTag save(CompoundTag tag) {
        ListTag listTag = new ListTag();
        for (AuctionItem item : items) {
            listTag.add(item.save());
        }
        tag.put("AuctionItems", listTag);
        return tag;
    }

    public static AuctionData load(CompoundTag tag) {
        AuctionData data = new AuctionData();
        // A missing key yields an empty list, so a fresh tag loads as an auction with no listings.
        ListTag listTag = tag.getListOrEmpty("AuctionItems");
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag itemTag = listTag.getCompoundOrEmpty(i);
            data.items.add(AuctionItem.load(itemTag));
        }
        return data;
    }

    public static final com.mojang.serialization.Codec<AuctionData> CODEC = net.minecraft.nbt.CompoundTag.CODEC.xmap(
            tag -> AuctionData.load(tag),
            data -> data.save(new net.minecraft.nbt.CompoundTag())
    );

    public static final net.minecraft.world.level.saveddata.SavedDataType<AuctionData> TYPE = new net.minecraft.world.level.saveddata.SavedDataType<>(
        net.minecraft.resources.Identifier.fromNamespaceAndPath("racconmoney", "racconmoney_auction"),
        AuctionData::new,
        AuctionData.CODEC,
        null
    );

    /**
     * When the overworld is not available, a new instance is returned that is not held by any
     * storage, so changes made to it are not saved.
     */
    public static AuctionData get() {
        net.minecraft.server.level.ServerLevel level = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer().getLevel(net.minecraft.world.level.Level.OVERWORLD);
        if (level != null) {
            return level.getDataStorage().computeIfAbsent(TYPE);
        }
        return new AuctionData();
    }

    public static class AuctionItem {
        public UUID id;
        public net.minecraft.world.item.ItemStack stack;
        public int price;
        public String sellerName;

        public AuctionItem(UUID id, net.minecraft.world.item.ItemStack stack, int price, String sellerName) {
            this.id = id;
            this.stack = stack;
            this.price = price;
            this.sellerName = sellerName;
        }

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putString("Id", id.toString());
            tag.store("Item", net.minecraft.world.item.ItemStack.CODEC, stack);
            tag.putInt("Price", price);
            tag.putString("Seller", sellerName);
            return tag;
        }

        public static AuctionItem load(CompoundTag tag) {
            // Fallback id for when the stored string does not parse as a UUID; an absent "Id" key
            // also ends up with a random id through the default value.
            UUID id = UUID.randomUUID();
            String idStr = tag.getStringOr("Id", UUID.randomUUID().toString());
            try { id = UUID.fromString(idStr); } catch (Exception ignored) {}
            // A missing or unreadable item becomes the empty stack, the price defaults to 0 and
            // the seller to an empty string.
            net.minecraft.world.item.ItemStack stack = tag.read("Item", net.minecraft.world.item.ItemStack.CODEC).orElse(net.minecraft.world.item.ItemStack.EMPTY);
            int price = tag.getIntOr("Price", 0);
            String seller = tag.getStringOr("Seller", "");
            return new AuctionItem(id, stack, price, seller);
        }
    }
}

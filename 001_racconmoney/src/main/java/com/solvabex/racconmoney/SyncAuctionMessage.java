/*
 * Carries a list of auction entries over the network and, when handled, replaces the client's
 * AuctionScreen.CACHED_ITEMS with it. The wire format is an int count followed, for each entry, by
 * a UUID, an NBT compound holding the stack under key "i", an int price and a UTF seller name. The
 * buffer constructor must read in exactly the order that toBytes writes.
 */
package com.solvabex.racconmoney;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SyncAuctionMessage {
    private final List<AuctionData.AuctionItem> items;

    public SyncAuctionMessage(List<AuctionData.AuctionItem> items) {
        // Keeps the given list itself rather than a copy.
        this.items = items;
    }

    public SyncAuctionMessage(FriendlyByteBuf buf) {
        this.items = new ArrayList<>();
        // The count read here controls how many entries are read; each entry takes the four reads
        // below in that order.
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            UUID id = buf.readUUID();
            CompoundTag nbt = buf.readNbt();
            // If the compound is null or the stack cannot be decoded, the entry gets an empty
            // stack instead of failing.
            ItemStack stack = nbt != null ? nbt.read("i", ItemStack.CODEC).orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
            int price = buf.readInt();
            String seller = buf.readUtf();
            items.add(new AuctionData.AuctionItem(id, stack, price, seller));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(items.size());
        for (AuctionData.AuctionItem item : items) {
            buf.writeUUID(item.id);

            CompoundTag nbt = new CompoundTag();
            // The stack goes through ItemStack.CODEC inside a compound, so the decoder must read
            // it back from the same key "i".
            nbt.store("i", ItemStack.CODEC, item.stack);

            buf.writeNbt(nbt);
            buf.writeInt(item.price);
            buf.writeUtf(item.sellerName);
        }
    }

    /**
     * Swaps in the whole decoded list at once, so every earlier cache entry is dropped;
     * ShopNetworking registers this handler to run on the main thread.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        // İstemci tarafındaki önbelleği güncelle
        AuctionScreen.CACHED_ITEMS = this.items;
    }
}

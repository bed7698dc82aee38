/*
 * Holds a shop chest's state: the owner's name, a unit price that is at least 1 and starts at 10,
 * and a one-slot stock handler exposed through the Forge item-handler capability. The same three
 * keys, OwnerName, ShopPrice and Inventory, are used for disk saves, the update tag and data
 * packets, so a client copy sees the same owner, price and stock as the server. setChanged is
 * overridden to also send a block update from the server, so each price change or slot change is
 * pushed to clients right away. Before removal, the stocked stack is dropped into the world.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class ShopChestBlockEntity extends BlockEntity
        implements MenuProvider, LidBlockEntity {

    /**
     * Null until set by placement or claim; after a load without the key it is the empty string
     * instead.
     */
    public String ownerName;
    /**
     * The default of 10 matches the fallback used by every read of ShopPrice below.
     */
    private int price = 10;

    /**
     * Any slot change goes through the overridden setChanged, so it both marks the chunk dirty and
     * syncs clients.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    /**
     * Wraps the same handler for capability callers; it is invalidated in invalidateCaps so old
     * references stop working.
     */
    private final LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);

    // --- ANIMASYON METODU ---
    @Override
    public float getOpenNess(float partialTick) {
        // Always 0, so a chest renderer using this value draws the lid closed.
        return 0.0f;
    }

    public ShopChestBlockEntity(BlockPos pos, BlockState blockState) {
        super(SolvabexMoney.SHOP_CHEST_ENTITY.get(), pos, blockState);
    }

    public int getPrice() { return price; }
    public void setPrice(int price) {
        // Clamps the price to at least 1: setPrice(0) or setPrice(-5) both store 1, and
        // setPrice(25) stores 25.
        this.price = Math.max(1, price);
        setChanged();
    }

    public ItemStackHandler getItemHandler() { return itemHandler; }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Slot 0 is the handler's only slot. Its stack is dropped here, while this entity is still
        // in the level, so the shop's stock is not lost with the block.
        // Slotun içindeki eşyayı oku
        ItemStack stored = itemHandler.getStackInSlot(0);
        // An empty slot drops nothing.
        if (!stored.isEmpty()) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stored);
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only the item-handler capability is answered here; the side is ignored, so every face
        // reaches the same single slot.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating after super stops outside holders of the capability from using the handler
        // once the entity is gone.
        lazyItemHandler.invalidate();
    }

    // --- SERILEŞTİRME ---

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);

        // A null owner is simply left out; loading then yields an empty string, so null does not
        // survive a save and reload.
        if (ownerName != null) {
            output.putString("OwnerName", ownerName);
        }
        output.putInt("ShopPrice", price);


        if (this.level != null) {
            // Inventory serialization needs the level's registry access, so the stock is written
            // only while a level is set.
            output.store("Inventory", CompoundTag.CODEC, itemHandler.serializeNBT(this.level.registryAccess()));
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);

        this.ownerName = input.getStringOr("OwnerName", "");
        this.price = input.getIntOr("ShopPrice", 10);

        input.read("Inventory", CompoundTag.CODEC).ifPresent(nbt -> {
            // A missing Inventory key leaves the handler's current contents unchanged.
            itemHandler.deserializeNBT(input.lookup(), nbt);
        });
    }

    // --- GÜNCELLEME PAKETLERİ (Client-Server Sync) ---

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the contents of getUpdateTag below.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Uses the full save data, so clients receive the owner, the price and the stocked stack
        // that the shop screen displays.
        return this.saveWithoutMetadata(registries);
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // İstemcilere bloğu güncelleme sinyali gönder
        if (level != null && !level.isClientSide()) {
            // Flag 3 is the standard combination of updating neighbours and sending the change to
            // clients; because it runs on every server-side setChanged, each price click or slot
            // change triggers a sync.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void handleUpdateTag(ValueInput tag, HolderLookup.Provider holders) {
        super.handleUpdateTag(tag, holders);
        // Reads the same keys and defaults as loadAdditional, after super has handled its part.
        this.ownerName = tag.getStringOr("OwnerName", "");
        this.price = tag.getIntOr("ShopPrice", 10);
        tag.read("Inventory", CompoundTag.CODEC).ifPresent(nbt -> itemHandler.deserializeNBT(holders, nbt));
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput data, HolderLookup.Provider lookup) {
        // Reads the three keys directly and does not call super.
        this.ownerName = data.getStringOr("OwnerName", "");
        this.price = data.getIntOr("ShopPrice", 10);
        data.read("Inventory", CompoundTag.CODEC).ifPresent(nbt -> itemHandler.deserializeNBT(lookup, nbt));
    }

    // --- MenuProvider Uygulaması ---

    @Override
    public Component getDisplayName() {
        return Component.literal("Market Sandığı");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // This provider always opens the buyer view (edit flag false).
        return new ShopMenu(containerId, inventory, this, false);
    }
}

/*
 * POS block whose block entity records its placer's name as owner and holds a price. On the
 * server, a right-click reads owner and price from that block entity and opens a PosMenu. The
 * client gets the block position, owner and price through the extra buffer, and the server-side
 * menu also gets the block entity itself. The click returns SUCCESS on both sides.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * POS machine block. The player who places it owns it; right-clicking opens the owner's price
 * panel or the customer's payment screen.
 */
public class PosBlock extends BaseEntityBlock {

    public PosBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Ownership is stored as the placing player's name string.
        if (!level.isClientSide() && placer instanceof Player player) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof PosBlockEntity posEntity) {
                posEntity.setOwnerName(player.getName().getString());
            }
        }
        // The superclass call runs in every case, including on the client and for non-player
        // placers, where no owner name is set here.
        super.setPlacedBy(level, pos, state, placer, stack);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed POS gets its own PosBlockEntity, which is what setPlacedBy and
        // useWithoutItem look up at the same position.
        return new PosBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof PosBlockEntity posEntity) {
                // Owner and price are read once, so the server menu and the client buffer start
                // from the same values taken at the moment the menu opens.
                String ownerName = posEntity.getOwnerName();
                int price = posEntity.getPrice();
                // The buffer carries position, owner and price, in the order PosMenu reads them.
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (id, inv, pl) -> new PosMenu(id, inv, pos, ownerName, price, posEntity),
                        Component.literal("POS")), buf -> {
                    buf.writeBlockPos(pos);
                    buf.writeUtf(ownerName);
                    buf.writeInt(price);
                });
            }
        }
        // If no PosBlockEntity is at the position, no menu opens, but the click still reports
        // SUCCESS.
        return InteractionResult.SUCCESS;
    }
}

/*
 * Provides a horizontally facing shop chest whose placement and right-click logic run on the
 * server. On placement, a player needs a MARKET license from LicenseData or admin command
 * permission; without either, the block is removed and, outside creative, a new shop chest item is
 * given back. A placement that passes, or the first interaction with an unowned chest, stores the
 * player's name as ownerName on the ShopChestBlockEntity. That name then decides the menu: a
 * sneaking owner gets the edit view, a sneaking non-owner is refused, and everyone else gets the
 * buyer view. The edit flag is captured once and passed both to the ShopMenu and to the extra data
 * sent with the menu.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ShopChestBlock extends BaseEntityBlock {

    /**
     * Only the four horizontal directions are allowed; the constructor sets the default to NORTH.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Pixel bounds: 1 to 15 on x and z, 0 to 14 on y, giving a 14x14 footprint that is 14 pixels
     * tall, used for both outline and collision.
     */
    protected static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 14.0D, 15.0D);

    public ShopChestBlock(Properties properties) {
        super(properties);
        // Gives FACING a value before any placement; this only works because
        // createBlockStateDefinition registers FACING.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this registration, every setValue(FACING, ...) in this class would fail, because
        // the state definition would not know the property.
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the block toward the placer: a player looking north gets a chest whose front faces
        // south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // MODEL makes the block draw through its block model rather than being left invisible, as
        // a block-entity block is by default.
        return RenderShape.MODEL;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Runs only on the server and only for players, so other placers skip the license check
        // and ownership and fall through to super.
        if (!level.isClientSide() && placer instanceof Player player) {
            // --- MARKET LİSANSI KONTROLÜ ---
            LicenseData licenseData = LicenseData.get(level);
            // Lisans yoksa yerleştirmeyi engelle
            if (!licenseData.hasLicense(player.getName().getString(), LicenseData.LicenseType.MARKET) && !player.permissions().hasPermission(Permissions.COMMANDS_ADMIN)) {
                player.sendSystemMessage(Component.literal("§c[Hata] Market Sandığı yerleştirmek için Market lisansına sahip olmalısınız!"));
                // The false flag means the block drops nothing, so the refund below is the
                // player's only way to get the item back.
                level.destroyBlock(pos, false); // Bloğu yok et
                
                // Eğer survival moddaysa eşyayı iadeye çalış
                if (!player.isCreative()) {
                    // A fresh single item is made because the placed stack has already been used
                    // up; if the inventory cannot take it, it is dropped at the player's feet.
                    ItemStack refund = new ItemStack(SolvabexMoney.SHOP_CHEST_ITEM.get());
                    if (!player.getInventory().add(refund)) player.drop(refund, false, Prediction.SERVER_ONLY);
                }
                // Returning here skips super.setPlacedBy for the removed block.
                return;
            }
            
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ShopChestBlockEntity shopEntity) {
                // The owner is kept as the display-name string, which is what useWithoutItem and
                // ShopEvents compare against.
                shopEntity.ownerName = player.getName().getString();
                shopEntity.setChanged();
            }
        }
        super.setPlacedBy(level, pos, state, placer, stack);
    }



    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ShopChestBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // All menu logic is server side; the client just reports SUCCESS.
        if (!level.isClientSide()) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ShopChestBlockEntity shopEntity) {
                if (player instanceof ServerPlayer serverPlayer) {

                    // Sahipsiz markete ilk etkileşimde sahibi kişiye ata
                    if (shopEntity.ownerName == null || shopEntity.ownerName.isEmpty()) {
                        shopEntity.ownerName = player.getName().getString();
                        shopEntity.setChanged();
                        player.sendSystemMessage(Component.literal("§aBu market sandığını sahiplendin!"));
                    }

                    // After the claim step, ownerName is non-null, so equals cannot throw here.
                    boolean isOwner = shopEntity.ownerName.equals(player.getName().getString());

                    // Edit mode needs both sneaking and ownership; a non-sneaking owner gets the
                    // ordinary buyer view.
                    boolean isEditMode = player.isShiftKeyDown() && isOwner;

                    if (player.isShiftKeyDown() && !isOwner) {
                        player.sendSystemMessage(Component.literal("§cBu sandığı sadece sahibi düzenleyebilir!"));
                        // The non-owner is refused without a menu being opened, but the
                        // interaction still counts as handled.
                        return InteractionResult.SUCCESS;
                    }

                    serverPlayer.openMenu(new MenuProvider() {
                        @Override
                        public Component getDisplayName() {
                            // The title follows the same flag that is passed to ShopMenu, so the
                            // name and the mode cannot disagree.
                            return Component.literal(isEditMode ? "Market Düzenle" : "Market");
                        }

                        @Nullable
                        @Override
                        public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
                            return new ShopMenu(id, inv, shopEntity, isEditMode);
                        }
                    }, buf -> { buf.writeBlockPos(pos); buf.writeBoolean(isEditMode); });
                }
            }
        }
        // SUCCESS is returned on both sides, even when no shop entity is found.
        return InteractionResult.SUCCESS;
    }
}

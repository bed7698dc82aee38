/*
 * Turns a placed block into a market building. On the server it checks the placing player for a
 * MARKET license or admin permission, removes itself, and pastes the "racconmoney:market_binasi"
 * structure template in front of the player, rotated to match the player's facing. It then gives
 * two POS items if the player carries none. When the license is missing or the template cannot be
 * found, the block is removed and a replacement item is given to non-creative players.
 */
package com.solvabex.racconmoney;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.jetbrains.annotations.Nullable;

public class MarketBuilderBlock extends Block {
    public MarketBuilderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Runs only on the server for player placers; any other placer leaves the block standing as an
     * ordinary block.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.isClientSide() && placer instanceof Player player) {
            LicenseData licenseData = LicenseData.get(level);
            // The display name is passed as-is, and LicenseData lowercases it for the lookup;
            // admin permission skips the license check entirely.
            if (!licenseData.hasLicense(player.getName().getString(), LicenseData.LicenseType.MARKET) && !player.permissions().hasPermission(Permissions.COMMANDS_ADMIN)) {
                player.sendSystemMessage(Component.literal("§c[Hata] Market Binası inşa etmek için Market Lisansına sahip olmalısınız!"));
                // Destroying without drops means nothing falls to the ground, so the item is
                // handed back directly, or dropped at the player when the inventory is full.
                // Creative players get nothing back.
                level.destroyBlock(pos, false);
                if (!player.isCreative()) {
                    ItemStack refund = new ItemStack(this);
                    if (!player.getInventory().add(refund)) player.drop(refund, false, Prediction.SERVER_ONLY);
                }
                return;
            }

            // The block is cleared without drops before building so the structure can fill that
            // space; on success the used item is not returned.
            level.destroyBlock(pos, false);
            ServerLevel serverLevel = (ServerLevel) level;
            
            StructureTemplateManager manager = serverLevel.getStructureTemplateManager();
            Identifier location = Identifier.fromNamespaceAndPath("racconmoney", "market_binasi");
            Optional<StructureTemplate> templateOpt = manager.get(location);

            if (templateOpt.isPresent()) {
                // Facing north keeps the template unrotated, and each other direction turns it by
                // the matching quarter turn.
                Direction facing = player.getDirection();
                Rotation rotation = Rotation.NONE;
                if (facing == Direction.EAST) {
                    rotation = Rotation.CLOCKWISE_90;
                } else if (facing == Direction.SOUTH) {
                    rotation = Rotation.CLOCKWISE_180;
                } else if (facing == Direction.WEST) {
                    rotation = Rotation.COUNTERCLOCKWISE_90;
                }

                Vec3i size = templateOpt.get().getSize();
                // The pivot is the template's horizontal centre on its bottom layer, e.g. a size
                // of 11 x 8 x 15 gives pivot (5,0,7) and a forward distance of 7.
                BlockPos centerPivot = new BlockPos(size.getX() / 2, 0, size.getZ() / 2);
                int forwardDistance = size.getZ() / 2;

                // Starting one block below puts the template's bottom layer at the height of the
                // ground under the placed block.
                BlockPos baseCenter = pos.below();
                BlockPos centerInFront = baseCenter.relative(facing, forwardDistance);
                // Subtracting the pivot makes the rotated template centre land on centerInFront.
                // Traced example: pos (100,64,200) facing south with the size above gives
                // baseCenter (100,63,200), centerInFront (100,63,207) and placePos (95,63,200).
                BlockPos placePos = centerInFront.offset(-centerPivot.getX(), 0, -centerPivot.getZ());

                StructurePlaceSettings settings = new StructurePlaceSettings()
                        .setRotation(rotation)
                        .setRotationPivot(centerPivot)
                        .setIgnoreEntities(false);

                templateOpt.get().placeInWorld(serverLevel, placePos, placePos, settings, serverLevel.getRandom(), 2);
                player.sendSystemMessage(Component.literal("§aMarket binanız başarıyla inşa edildi!"));

                // Scans every inventory slot, so the two POS items are given only to a player
                // holding none at all, and repeat builds don't pile up extras.
                boolean hasPos = false;
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    if (player.getInventory().getItem(i).getItem() == SolvabexMoney.POS_BLOCK_ITEM.get()) {
                        hasPos = true;
                        break;
                    }
                }
                if (!hasPos) {
                    ItemStack posItem = new ItemStack(SolvabexMoney.POS_BLOCK_ITEM.get(), 2);
                    if (!player.getInventory().add(posItem)) {
                        player.drop(posItem, false, Prediction.SERVER_ONLY);
                    }
                    player.sendSystemMessage(Component.literal("§eMağazanız için 2 adet POS Makinesi verildi!"));
                }
            } else {
                // The block was already destroyed above, so the item is refunded here rather than
                // left in the world.
                player.sendSystemMessage(Component.literal("§c[Hata] 'market_binasi.nbt' dosyası bulunamadı!"));
                // Refund item since it failed to place
                if (!player.isCreative()) {
                    ItemStack refund = new ItemStack(this);
                    if (!player.getInventory().add(refund)) player.drop(refund, false, Prediction.SERVER_ONLY);
                }
            }
        }
        // Reached on both template outcomes and for non-player or client placements, but not after
        // the license denial, which returns early.
        super.setPlacedBy(level, pos, state, placer, stack);
    }
}

/*
 * Listens at high priority for block breaks and stops anyone other than the stored owner from
 * breaking a shop chest. Players who are both in creative and have admin command permission are
 * let through. A refusal both sets the event result to DENY and returns true, tells the player
 * why, and lets every other block through with false.
 */
package com.solvabex.racconmoney;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.Priority;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShopEvents {

    @SubscribeEvent(priority = Priority.HIGH)
    public static boolean onBlockBreak(BlockEvent.BreakEvent event) {
        // The block-type check comes first, so other blocks never trigger a block-entity lookup.
        if (event.getState().getBlock() instanceof ShopChestBlock) {
            BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
            if (blockEntity instanceof ShopChestBlockEntity shopEntity) {
                Player player = event.getPlayer();

                // --- ADMIN KONTROLÜ ---
                // Oyuncu yaratıcı moddaysa ve admin yetkisine sahipse engelleme yapma.
                if (player.isCreative() && player.permissions().hasPermission(Permissions.COMMANDS_ADMIN)) {
                    return false;
                }



                String playerName = player.getName().getString();

                // A null owner refuses everyone, and so does an empty owner, since no player name
                // equals "". Only the creative-admin exemption above bypasses this.
                if (shopEntity.ownerName == null || !shopEntity.ownerName.equals(playerName)) {
                    event.setResult(Result.DENY);
                    player.sendSystemMessage(Component.literal("§cBu market sandığı sana ait değil!"));
                    return true; // Kırılmayı engelle
                }
            }
        }
        // False means the break is not blocked here.
        return false;
    }
}

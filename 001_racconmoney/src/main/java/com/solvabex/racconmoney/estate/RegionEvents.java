/*
 * Guards claimed land on the server. For block breaking, block placing and right-clicking a block,
 * each handler finds the region that covers the target position in the player's current dimension.
 * When that player's name may not build there, it sends a Turkish chat warning naming the owner
 * and returns true. Regions come from the server-wide RegionData, looked up by integer coordinates
 * plus the dimension identifier as a string. The listeners run at high priority, ahead of
 * default-priority listeners on the same events.
 */
package com.solvabex.racconmoney.estate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.Priority;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney")
public class RegionEvents {
    @SubscribeEvent(priority = Priority.HIGH) public static boolean onBlockBreak(BlockEvent.BreakEvent event) {
        Player eventPlayer = event.getPlayer();
        // Only server-side players are checked; any other player object, or a null one, falls
        // through and the handler returns false.
        if (eventPlayer instanceof ServerPlayer player) {
            ServerLevel level = player.level();
            RegionData data = RegionData.get(level.getServer());
            BlockPos pos = event.getPos();
            Region region = data.getRegionAt(pos.getX(), pos.getY(), pos.getZ(), level.dimension().identifier().toString());
            // A position outside every region gives null and is left alone; inside a region,
            // permission is decided by the player's name string.
            if(region != null && !region.canBuild(player.getName().getString())) {
                // Only this handler also marks the event result as denied, in addition to
                // returning true.
                event.setResult(Result.DENY);
                player.sendSystemMessage(Component.literal("Bu arsa " + region.owner + " isimli oyuncuya ait! Burada islem yapamazsin."));
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent(priority = Priority.HIGH) public static boolean onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        Entity entity = event.getEntity();
        // Placements by entities other than server players are not checked and return false.
        if (entity instanceof ServerPlayer player) {
            ServerLevel level = player.level();
            RegionData data = RegionData.get(level.getServer());
            BlockPos pos = event.getPos();
            Region region = data.getRegionAt(pos.getX(), pos.getY(), pos.getZ(), level.dimension().identifier().toString());
            if(region != null && !region.canBuild(player.getName().getString())) {
                player.sendSystemMessage(Component.literal("Bu arsa " + region.owner + " isimli oyuncuya ait! Burada blok koyamazsin."));
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent(priority = Priority.HIGH) public static boolean onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player eventPlayer = event.getEntity();
        if (eventPlayer instanceof ServerPlayer player) {
            ServerLevel level = player.level();
            RegionData data = RegionData.get(level.getServer());
            BlockPos pos = event.getPos();
            Region region = data.getRegionAt(pos.getX(), pos.getY(), pos.getZ(), level.dimension().identifier().toString());
            if(region != null && !region.canBuild(player.getName().getString())) {
                player.sendSystemMessage(Component.literal("Bu arsa " + region.owner + " isimli oyuncuya ait!"));
                return true;
            }
        }
        return false;
    }
}

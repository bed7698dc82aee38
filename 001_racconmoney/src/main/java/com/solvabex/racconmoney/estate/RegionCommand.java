/*
 * Registers the /arsa (Turkish) and /estate (English) command trees for buying box-shaped land
 * plots and managing their members. Players mark two corners with pos1 and pos2, which are stored
 * per UUID in the static maps. Buying reads both corners, rejects overlaps found by RegionData,
 * charges a price per block through MoneyData and saves a new Region. The show command sends the
 * client a plot's X/Z bounds, and member add and remove edit the member list of the plot the owner
 * stands in.
 */
package com.solvabex.racconmoney.estate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.solvabex.racconmoney.MoneyData;
import com.solvabex.racconmoney.ShopNetworking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney")
public class RegionCommand {
    /**
     * Keyed by player UUID and shared by the command handlers and any other caller of buyRegion. A
     * new pos1 or pos2 replaces the old one, and a successful purchase removes both entries.
     */
    public static final Map<UUID, BlockPos> pos1Map = new HashMap<>();
    public static final Map<UUID, BlockPos> pos2Map = new HashMap<>();

    /**
     * Money charged per block of volume, so the whole 3D box is priced, not just its footprint.
     */
    private static final int PRICE_PER_BLOCK = 2;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Both trees call the same handlers; the boolean only picks Turkish or English replies.
        dispatcher.register(Commands.literal("arsa")
                .then(Commands.literal("pos1").executes(ctx -> setPos1(ctx, true)))
                .then(Commands.literal("pos2").executes(ctx -> setPos2(ctx, true)))
                .then(Commands.literal("al").executes(ctx -> buyRegion(ctx, true)))
                .then(Commands.literal("goster").executes(ctx -> showRegion(ctx, true)))
                .then(Commands.literal("ortak")
                        .then(Commands.literal("ekle").then(Commands.argument("oyuncu", StringArgumentType.word()).executes(ctx -> addMember(ctx, true))))
                        .then(Commands.literal("cikar").then(Commands.argument("oyuncu", StringArgumentType.word()).executes(ctx -> removeMember(ctx, true))))
                )
        );

        dispatcher.register(Commands.literal("estate")
                .then(Commands.literal("pos1").executes(ctx -> setPos1(ctx, false)))
                .then(Commands.literal("pos2").executes(ctx -> setPos2(ctx, false)))
                .then(Commands.literal("buy").executes(ctx -> buyRegion(ctx, false)))
                .then(Commands.literal("show").executes(ctx -> showRegion(ctx, false)))
                .then(Commands.literal("member")
                        .then(Commands.literal("add").then(Commands.argument("oyuncu", StringArgumentType.word()).executes(ctx -> addMember(ctx, false))))
                        .then(Commands.literal("remove").then(Commands.argument("oyuncu", StringArgumentType.word()).executes(ctx -> removeMember(ctx, false))))
                )
        );
    }

    /**
     * Stores the block the player stands on. A non-player source makes getPlayerOrException throw,
     * which returns 0 with no message.
     */
    private static int setPos1(CommandContext<CommandSourceStack> ctx, boolean tr) {
        try {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            pos1Map.put(player.getUUID(), player.blockPosition());
            player.sendSystemMessage(Component.literal(tr ? "Pos1 ayarlandi: " + player.blockPosition().toShortString() : "Pos1 set: " + player.blockPosition().toShortString()));
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int setPos2(CommandContext<CommandSourceStack> ctx, boolean tr) {
        try {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            pos2Map.put(player.getUUID(), player.blockPosition());
            player.sendSystemMessage(Component.literal(tr ? "Pos2 ayarlandi: " + player.blockPosition().toShortString() : "Pos2 set: " + player.blockPosition().toShortString()));
            return 1;
        } catch (Exception e) { return 0; }
    }

    /**
     * Turns a non-player source into a silent 0 before handing over to the player overload.
     */
    private static int buyRegion(CommandContext<CommandSourceStack> ctx, boolean tr) {
        try {
            return buyRegion(ctx.getSource().getPlayerOrException(), tr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Buys the area between the player's pos1 and pos2; the phone's estate app sets both corners
     * and buys through here too.
     */
    public static int buyRegion(ServerPlayer player, boolean tr) {
        try {
            UUID uuid = player.getUUID();

            // Both corners must exist; having only one set stops the purchase here.
            if (!pos1Map.containsKey(uuid) || !pos2Map.containsKey(uuid)) {
                player.sendSystemMessage(Component.literal(tr ? "Once pos1 ve pos2 ile alan secmelisin!" : "You must select an area with pos1 and pos2 first!"));
                return 0;
            }

            BlockPos p1 = pos1Map.get(uuid);
            BlockPos p2 = pos2Map.get(uuid);

            // Taking the min and max on each axis lets the corners be chosen in any order, and the
            // resulting bounds include both ends.
            int minX = Math.min(p1.getX(), p2.getX());
            int minY = Math.min(p1.getY(), p2.getY());
            int minZ = Math.min(p1.getZ(), p2.getZ());
            int maxX = Math.max(p1.getX(), p2.getX());
            int maxY = Math.max(p1.getY(), p2.getY());
            int maxZ = Math.max(p1.getZ(), p2.getZ());

            // Plots are matched by this dimension id string, so equal coordinates in another
            // dimension do not collide.
            String dimension = player.level().dimension().identifier().toString();
            // Plot data comes from the server and lives in one store for all dimensions.
            RegionData regionData = RegionData.get(player.level().getServer());

            // Sharing any block with an existing plot in the same dimension blocks the purchase
            // before any money is touched.
            if (regionData.overlaps(minX, minY, minZ, maxX, maxY, maxZ, dimension)) {
                player.sendSystemMessage(Component.literal(tr ? "Secilen alan baska bir arsa ile cakisiyor!" : "Selected area overlaps with another estate!"));
                return 0;
            }

            // Büyük alanlarda taşmayı önlemek için long ile hesapla
            long volume = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
            // Example: corners (0,64,0) and (9,68,9) give 10*5*10 = 500 blocks and a cost of 1000.
            long cost = volume * PRICE_PER_BLOCK;

            MoneyData moneyData = MoneyData.get(player.level());
            // Balances are keyed by scoreboard name here, and the new plot's owner is set to that
            // same name.
            int balance = moneyData.getBalance(player.getScoreboardName());

            // The int balance is widened to long for the comparison, so a cost beyond any int
            // balance simply fails this test.
            if (balance >= cost) {
                // After the check the difference lies between 0 and the balance, so narrowing it
                // back to int keeps its value.
                moneyData.setBalance(player.getScoreboardName(), (int) (balance - cost));
                // A random UUID identifies the plot, and RegionData.removeRegion deletes plots by
                // this id.
                Region region = new Region(UUID.randomUUID(), player.getScoreboardName(), minX, minY, minZ, maxX, maxY, maxZ, dimension);
                regionData.addRegion(region);
                player.sendSystemMessage(Component.literal(tr ? "Tebrikler! " + volume + " blokluk arsayi " + cost + " TL karsiliginda satin aldin." : "Congratulations! You bought a " + volume + " block estate for " + cost + " Lira."));
                // Clearing the corners means the next purchase needs a fresh selection.
                pos1Map.remove(uuid);
                pos2Map.remove(uuid);
                return 1;
            } else {
                player.sendSystemMessage(Component.literal(tr ? "Bu arsayi almak icin yeterli paran yok! Gerekli: " + cost + " TL" : "You don't have enough money! Required: " + cost + " Lira"));
                return 0;
            }
        } catch (Exception e) {
            // Any failure returns 0 with no message.
            return 0;
        }
    }
    // CIVAR ÇERÇEVE GÖSTERME KOMUTU
    private static int showRegion(CommandContext<CommandSourceStack> ctx, boolean tr) {
        // Prefers the plot the player is standing in, else the first plot they own. Only X and Z
        // are sent, so the client gets a footprint without heights.
        try {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            String dimension = player.level().dimension().identifier().toString();
            RegionData regionData = RegionData.get(player.level().getServer());

            // Oyuncunun içinde bulunduğu arsa var mı?
            Region currentRegion = regionData.getRegionAt(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ(), dimension);

            if (currentRegion != null) {
                // İçinde bulunduğu arsayı göster (15 saniye = 300 tick)
                ShopNetworking.sendToPlayer(new ShowRegionMessage(currentRegion.minX, currentRegion.minZ, currentRegion.maxX, currentRegion.maxZ, 300), player);
                player.sendSystemMessage(Component.literal(tr ? "§aSu an icinde bulundugun arsa 15 saniye boyunca beyaz cizgiyle gosterilecek." : "§aThe estate you are currently in will be highlighted with white lines for 15 seconds."));
                return 1;
            } else {
                // Arsada değilse sahibi olduğu ilk arsayı göster
                List<Region> myRegions = regionData.getRegionsByOwner(player.getScoreboardName());
                if (!myRegions.isEmpty()) {
                    // First in RegionData's list order, which is the order in which plots were
                    // added or loaded.
                    Region myReg = myRegions.get(0);
                    ShopNetworking.sendToPlayer(new ShowRegionMessage(myReg.minX, myReg.minZ, myReg.maxX, myReg.maxZ, 300), player);
                    player.sendSystemMessage(Component.literal(tr ? "§aSahip oldugun arsanin sinirlari 15 saniye boyunca cizgiyle gosterilecek." : "§aYour estate borders will be highlighted for 15 seconds."));
                    return 1;
                } else {
                    player.sendSystemMessage(Component.literal(tr ? "§cSu an bir arsanin icinde degilsin veya sana ait bir arsa bulunamadi." : "§cYou are not in any estate or you don't own one."));
                    return 0;
                }
            }
        } catch (Exception e) { return 0; }
    }

    // ORTAK EKLEME KOMUTU
    private static int addMember(CommandContext<CommandSourceStack> ctx, boolean tr) {
        try {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            // The target is a single word used as a name; the code does not check it against known
            // players.
            String target = StringArgumentType.getString(ctx, "oyuncu");
            RegionData data = RegionData.get(player.level().getServer());
            Region region = data.getRegionAt(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ(), player.level().dimension().identifier().toString());

            if (region == null) { player.sendSystemMessage(Component.literal(tr ? "Su an bir arsanin icinde degilsin!" : "You are not inside an estate!")); return 0; }
            // Only the owner, compared by scoreboard name, may edit members; being a member is not
            // enough.
            if (!region.owner.equals(player.getScoreboardName())) { player.sendSystemMessage(Component.literal(tr ? "Bu arsa senin degil!" : "You don't own this estate!")); return 0; }

            // Adding an existing member sends no message but still returns 1.
            if (!region.members.contains(target)) {
                region.members.add(target);
                // Members are changed on the Region object directly, so the store must be marked
                // dirty by hand for the change to be saved.
                data.setDirty();
                player.sendSystemMessage(Component.literal(tr ? target + " basariyla arsana ortak eklendi." : target + " was successfully added as a member to your estate."));
            }
            return 1;
        } catch (Exception e) { return 0; }
    }

    // ORTAK ÇIKARMA KOMUTU
    private static int removeMember(CommandContext<CommandSourceStack> ctx, boolean tr) {
        try {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            String target = StringArgumentType.getString(ctx, "oyuncu");
            RegionData data = RegionData.get(player.level().getServer());
            Region region = data.getRegionAt(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ(), player.level().dimension().identifier().toString());

            // Standing outside any plot and standing in someone else's plot both get the same
            // message.
            if (region == null || !region.owner.equals(player.getScoreboardName())) {
                player.sendSystemMessage(Component.literal(tr ? "Kendi arsanin icinde degilsin!" : "You are not inside your own estate!")); return 0;
            }

            // remove returns true only if the name was listed; an unknown name gives no message
            // but still returns 1.
            if (region.members.remove(target)) {
                data.setDirty();
                player.sendSystemMessage(Component.literal(tr ? target + " ortakliktan cikarildi." : target + " was removed from the estate."));
            }
            return 1;
        } catch (Exception e) { return 0; }
    }
}

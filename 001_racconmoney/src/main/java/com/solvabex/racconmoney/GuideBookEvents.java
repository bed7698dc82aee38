/*
 * Hands out guide books when a player logs in, driven by flags kept in the player's job
 * capability. A player who has not chosen a language only gets a two-language chat prompt. Once a
 * language is set, the trading guide is given once, and players with admin command permission also
 * get an admin guide once. Each book is a single-page written book in Turkish or English, put into
 * the inventory or dropped at the player when there is no room. Each given flag is set right after
 * delivery, so later logins skip that book.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.capability.PlayerJobProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GuideBookEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        // The capability flags are only changed on the server side.
        if (player.level().isClientSide()) return;

        // If the player has no job capability attached, the lambda never runs and nothing is sent
        // or given.
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(jobCap -> {
            // Language selection gates everything: until it is set, neither book is given and no
            // flag changes, so both books wait for a login after a language exists.
            if (!jobCap.isLanguageSelected()) {
                sendLanguagePrompt(player);
            } else {
                if (!jobCap.isGuideGiven()) {
                    giveBookToPlayer(player, jobCap.getLanguage());
                    // Set only after giveBookToPlayer returns, so the trading guide is given at
                    // most once per capability state.
                    jobCap.setGuideGiven(true);
                }
                // Yönetici oyuncuysa ve yönetim rehberi verilmemişse ver
                if (player.permissions().hasPermission(Permissions.COMMANDS_ADMIN) && !jobCap.isAdminGuideGiven()) {
                    // This check does not depend on the trading guide, so an admin who already
                    // holds that guide can still receive this one on a later login.
                    ItemStack adminBook;
                    // Unlike giveBookToPlayer, this comparison is case-sensitive: only exactly
                    // "TR" yields the Turkish admin guide.
                    if (jobCap.getLanguage().equals("TR")) {
                        adminBook = createAdminGuideBookTR(player);
                    } else {
                        adminBook = createAdminGuideBookEN(player);
                    }
                    // add returns false when the stack could not be placed, and the book is then
                    // dropped at the player instead.
                    if (!player.getInventory().add(adminBook)) {
                        player.drop(adminBook, false, Prediction.SERVER_ONLY);
                    }
                    
                    if (jobCap.getLanguage().equals("TR")) {
                        player.sendSystemMessage(Component.literal("§a[Solvabex Money] §fAdmin Yönetim Rehberi envanterine eklendi!"));
                    } else {
                        player.sendSystemMessage(Component.literal("§a[Solvabex Money] §fAdmin Management Guide has been added to your inventory!"));
                    }

                    jobCap.setAdminGuideGiven(true);
                }
            }
        });
    }

    /**
     * Only prints the prompt in both languages and records nothing; the choice itself is made
     * through the command the text names.
     */
    public static void sendLanguagePrompt(Player player) {
        player.sendSystemMessage(Component.literal(""));
        player.sendSystemMessage(Component.literal("§8§m------------------------------"));
        player.sendSystemMessage(Component.literal("§e[SolvabexMoney] §fDilinizi seçin: §a[1] Türkçe §7| §b[2] English"));
        player.sendSystemMessage(Component.literal("§e[SolvabexMoney] §fSelect your language: §a[1] Türkçe §7| §b[2] English"));
        player.sendSystemMessage(Component.literal("§7§o(Seçmek için / To select: §a/dil 1 §7veya/or §b/dil 2§7§o)"));
        player.sendSystemMessage(Component.literal("§8§m------------------------------"));
        player.sendSystemMessage(Component.literal(""));
    }

    /**
     * Any value other than "TR", in any letter case, gives the English book, including unknown
     * codes.
     */
    public static void giveBookToPlayer(Player player, String lang) {
        boolean isTr = lang.equalsIgnoreCase("TR");
        ItemStack book = isTr ? createGuideBookTR(player) : createGuideBookEN(player);
        if (!player.getInventory().add(book)) {
            player.drop(book, false, Prediction.SERVER_ONLY);
        }
        if (isTr) {
            player.sendSystemMessage(Component.literal("§a[Solvabex Money] §fTicaret Rehberi envanterine eklendi!"));
        } else {
            player.sendSystemMessage(Component.literal("§a[Solvabex Money] §fTrading Guide has been added to your inventory!"));
        }
    }

    /**
     * Builds a new stack on each call, so each delivery hands over its own book.
     */
    public static ItemStack createGuideBookTR(Player player) {
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        List<Filterable<Component>> pages = new ArrayList<>();
        String text = "Ticaret Rehberi\n\n" +
                      "Solvabex Money sistemine hos geldiniz!\n\n" +
                      "Komutlar:\n" +
                      "/para - Bakiyeni gor\n" +
                      "/banka - Banka bakiyesi\n" +
                      "/meslek - Meslek secimi\n" +
                      "/pazar - Sanal pazar";
        pages.add(Filterable.passThrough(Component.literal(text)));
        // Title and author, generation 0, the single page built above, and true for
        // WrittenBookContent's resolved flag.
        WrittenBookContent content = new WrittenBookContent(
                Filterable.passThrough("Ticaret Rehberi"),
                "Solvabex Money",
                0,
                pages,
                true
        );
        // Storing the content as a data component is what puts this text into the plain
        // WRITTEN_BOOK stack.
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return book;
    }

    /**
     * Same layout as createGuideBookTR with English text; the command names on the page stay the
     * same in both languages.
     */
    public static ItemStack createGuideBookEN(Player player) {
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        List<Filterable<Component>> pages = new ArrayList<>();
        String text = "Trading Guide\n\n" +
                      "Welcome to Solvabex Money!\n\n" +
                      "Commands:\n" +
                      "/para - Check balance\n" +
                      "/banka - Bank balance\n" +
                      "/meslek - Job selection\n" +
                      "/pazar - Auction market";
        pages.add(Filterable.passThrough(Component.literal(text)));
        WrittenBookContent content = new WrittenBookContent(
                Filterable.passThrough("Trading Guide"),
                "Solvabex Money",
                0,
                pages,
                true
        );
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return book;
    }

    /**
     * Same single-page layout as the trading guides, listing the license commands in Turkish.
     */
    public static ItemStack createAdminGuideBookTR(Player player) {
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        List<Filterable<Component>> pages = new ArrayList<>();
        String text = "Admin Yonetim Rehberi\n\n" +
                      "Lisans komutlari:\n" +
                      "/lisans listele\n" +
                      "/lisans onayla <oyuncu> <tur>\n" +
                      "/lisans reddet <oyuncu> <tur>";
        pages.add(Filterable.passThrough(Component.literal(text)));
        WrittenBookContent content = new WrittenBookContent(
                Filterable.passThrough("Admin Yonetim Rehberi"),
                "Solvabex Money",
                0,
                pages,
                true
        );
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return book;
    }

    /**
     * English counterpart of createAdminGuideBookTR; its page lists /license commands, while the
     * Turkish book lists /lisans.
     */
    public static ItemStack createAdminGuideBookEN(Player player) {
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        List<Filterable<Component>> pages = new ArrayList<>();
        String text = "Admin Management Guide\n\n" +
                      "License commands:\n" +
                      "/license list\n" +
                      "/license approve <player> <type>\n" +
                      "/license reject <player> <type>";
        pages.add(Filterable.passThrough(Component.literal(text)));
        WrittenBookContent content = new WrittenBookContent(
                Filterable.passThrough("Admin Management Guide"),
                "Solvabex Money",
                0,
                pages,
                true
        );
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, content);
        return book;
    }
}

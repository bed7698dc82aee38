/*
 * Builds written-book ItemStacks that explain the economy: a Turkish and an English player guide,
 * and an admin guide whose language follows a boolean flag. Each builder gets the book's meta and
 * sets the title and author. It then adds pages in reading order through the Spigot component API
 * with BungeeCord's ComponentBuilder, and writes the meta back onto the item. The job pages in
 * both player guides come from createJobPage, which adds a button that runs a join command when
 * clicked. From the Player argument, only the name is used, for the greeting on the first page.
 */
package com.solvabex.racconmoney.util;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Holds only static builders and keeps no state, so each call returns a new item.
 */
public class GuideBookUtil {

    /**
     * Adds thirteen pages in order: welcome, job rules, six job pages, money commands, market
     * chest, global market, plots, and a closing page on banknotes versus bank money.
     */
    public static ItemStack createGuideBookTR(Player player) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        // Bukkit hands out a copy of the item's meta, so the title, author and pages written below
        // reach the book only through setItemMeta at the end.
        BookMeta meta = (BookMeta) book.getItemMeta();
        // Without meta, the item comes back as a bare written book with no title or pages.
        if (meta == null)
            return book;

        meta.setTitle("Ticaret Rehberi");
        // No part on these pages sets bold, italic or underline back to false, so once a style is
        // turned on it stays on for the rest of the page. Text after a bold heading stays bold,
        // everything after "Sahip İseniz" on the market page is underlined, and the global market
        // page stays italic from its first description on. On page 1 the body sets no colour, so
        // it keeps the dark green of the player's name.
        meta.setAuthor("Solvabex Money");

        // Page 1: Welcome
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Ticaret Rehberi\n\n").bold(true).color(ChatColor.DARK_RED)
                        .append("Merhaba, ").color(ChatColor.BLACK).append(player.getName() + "!\n\n").bold(true)
                        .color(ChatColor.DARK_GREEN)
                        .append("Bu sunucuda Solvabex Money sistemi aktif.\nParanı yönet, market aç ve zengin ol!\n\n")
                        .append("Sonraki sayfalar için ileri ok ->\n").italic(true).color(ChatColor.DARK_GRAY)
                        .create());

        // Page 2: Job Info
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Meslekler\n\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("Sadece ").color(ChatColor.BLACK).append("1 meslek ").bold(true)
                        .color(ChatColor.DARK_BLUE).append("seçebilirsin ve en fazla ").color(ChatColor.BLACK)
                        .append("5 kez ").bold(true).color(ChatColor.DARK_RED).append("değiştirebilirsin.\n\n")
                        .color(ChatColor.BLACK)
                        .append("Sonraki sayfalardaki meslekleri incele ve butona tıkla!\n\n")
                        .append("Bilgi için: ").color(ChatColor.DARK_GRAY).append("/meslekbilgi")
                        .color(ChatColor.BLUE)
                        .create());

        // Page 3: Madenci
        meta.spigot().addPage(createJobPage(
                "⛏ Madenci",
                "Kömür, demir, altın, elmas gibi madenleri kazdıkça banka hesabına para kazanırsın.\n\n",
                "/meslek katil madenci",
                "Madenci olmak için tıkla"));

        // Page 4: Avcı
        meta.spigot().addPage(createJobPage(
                "⚔ Avcı",
                "Zombi, iskelet, creeper gibi canavarları veya hayvanları öldürdükçe para kazanırsın.\n\n",
                "/meslek katil avci",
                "Avcı olmak için tıkla"));

        // Page 5: Oduncu
        meta.spigot().addPage(createJobPage(
                "🪓 Oduncu",
                "Her türlü ağaç kütüğünü baltayla kırdıkça banka hesabına para kazanırsın.\n\n",
                "/meslek katil oduncu",
                "Oduncu olmak için tıkla"));

        // Page 6: Çiftçi
        meta.spigot().addPage(createJobPage(
                "🌾 Çiftçi",
                "Olgunlaşmış ekinleri (buğday, patates, havuç) hasat ettikçe ve elma topladıkça kazanırsın.\n\n",
                "/meslek katil ciftci",
                "Çiftçi olmak için tıkla"));

        // Page 7: Balıkçı
        meta.spigot().addPage(createJobPage(
                "🎣 Balıkçı",
                "Oltayla balık veya hazine tuttukça banka hesabına para kazanırsın.\n\n",
                "/meslek katil balikci",
                "Balıkçı olmak için tıkla"));

        // Page 8: Demirci
        meta.spigot().addPage(createJobPage(
                "🔨 Demirci",
                "Cevher erittikçe veya değerli silah, zırh ve alet ürettikçe para kazanırsın.\n\n",
                "/meslek katil demirci",
                "Demirci olmak için tıkla"));

        // Page 9: Para Komutları
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Para Komutları\n\n").bold(true).color(ChatColor.DARK_BLUE)
                        .append("/para").bold(true).color(ChatColor.DARK_GREEN).append(" - Bakiyeni gör\n\n")
                        .color(ChatColor.BLACK).append("/para gonder <oyuncu> <miktar>\n").bold(true)
                        .color(ChatColor.DARK_GREEN).append("Birine para transfer et\n\n").italic(true)
                        .color(ChatColor.DARK_GRAY).append("/banka").bold(true).color(ChatColor.DARK_GREEN)
                        .append(" - ATM menüsünü aç\n\n").color(ChatColor.BLACK)
                        .append("/banka yatir [miktar]\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("/banka cek <miktar>\n").bold(true).color(ChatColor.DARK_GREEN).create());

        // Page 10: Market
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Market Sandığı\n\n").bold(true).color(ChatColor.DARK_RED).append("Yere bir ")
                        .color(ChatColor.BLACK).append("Market Sandığı").bold(true).color(ChatColor.DARK_GREEN)
                        .append(" koy.\n\n").color(ChatColor.BLACK).append("Sahip İseniz:\n")
                        .underlined(true).color(ChatColor.DARK_BLUE)
                        .append("- Shift + Sağ Tık ile fiyat belirle ve sandığa eşya koy.\n\n").color(ChatColor.BLACK)
                        .append("Müşteri İseniz:\n").underlined(true).color(ChatColor.DARK_BLUE)
                        .append("- Sağ Tık ile menüyü aç, adet seç ve Öde butonuna bas!").color(ChatColor.BLACK)
                        .create());

        // Page 11: Sanal Pazar
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Sanal Pazar (Global)\n\n").bold(true).color(ChatColor.DARK_PURPLE)
                        .append("/pazar sat <fiyat>\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("Elindeki eşyayı pazara koyar.\n\n").italic(true).color(ChatColor.DARK_GRAY)
                        .append("/pazar\n").bold(true).color(ChatColor.DARK_GREEN).append("Pazar arayüzünü açar.\n\n")
                        .italic(true).color(ChatColor.DARK_GRAY)
                        .append("Dikkat: ").bold(true).color(ChatColor.DARK_RED).append("Satın alımlarda ")
                        .color(ChatColor.BLACK).append("%5 Sunucu Vergisi ").bold(true).color(ChatColor.RED)
                        .append("kesilir.").color(ChatColor.BLACK).create());

        // Page 12: Arsa
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Emlak & Arsa Sistemi\n\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("/arsa pos1").bold(true).color(ChatColor.BLUE)
                        .append(" ve ").color(ChatColor.BLACK)
                        .append("/arsa pos2\n").bold(true).color(ChatColor.BLUE)
                        .append("ile alanın iki köşesini seç.\n\n").italic(true).color(ChatColor.DARK_GRAY)
                        .append("/arsa al\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("komutuyla arsayı satın al!\n\n").color(ChatColor.BLACK)
                        .append("Ortak eklemek için:\n").color(ChatColor.DARK_RED)
                        .append("/arsa ortak ekle <isim>").bold(true).color(ChatColor.BLUE).create());

        // Page 13: Info
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Önemli Bilgiler\n\n").bold(true).color(ChatColor.DARK_RED)
                        .append("Lira Banknotları").bold(true).color(ChatColor.BLACK)
                        .append(" = Fiziksel nakit para (Ölünce düşebilir!)\n\n").italic(true)
                        .color(ChatColor.DARK_GRAY)
                        .append("Banka Hesabı").bold(true).color(ChatColor.BLUE)
                        .append(" = Güvenli dijital para (Kaybedilmez).\n\n").italic(true)
                        .color(ChatColor.DARK_GRAY)
                        .append("Rehberi tekrar almak için: \n").color(ChatColor.DARK_GRAY)
                        .append("/rehber").bold(true).color(ChatColor.DARK_GREEN).create());

        // Writing the meta back is what puts the pages on the returned item. The same book object
        // is returned whether or not meta was found.
        book.setItemMeta(meta);
        return book;
    }

    /**
     * Builds an eight-page book. It goes from the welcome page straight to six job pages that use
     * /job join commands, and ends with the money commands page.
     */
    public static ItemStack createGuideBookEN(Player player) {
        // English version translates the TR pages briefly
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) book.getItemMeta();
        if (meta == null)
            return book;

        meta.setTitle("Trading Guide");
        meta.setAuthor("Solvabex Money");

        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Trading Guide\n\n").bold(true).color(ChatColor.DARK_RED)
                        .append("Welcome, ").color(ChatColor.BLACK).append(player.getName() + "!\n\n").bold(true)
                        .color(ChatColor.DARK_GREEN)
                        .append("Solvabex Money is active on this server.\nManage money, create shops and trade!\n\n")
                        .append("Arrow -> for next page\n").italic(true).color(ChatColor.DARK_GRAY).create());

        // "/job join miner" starts with "/job ", so createJobPage labels the button "[Select This
        // Job]". The Turkish pages pass commands such as "/meslek katil madenci" and get "[Bu
        // Mesleği Seç]".
        meta.spigot().addPage(createJobPage(
                "⛏ Miner",
                "Earn money by mining coal, iron, gold, diamonds into your bank account.\n\n",
                "/job join miner",
                "Click to become a Miner"));

        meta.spigot().addPage(createJobPage(
                "⚔ Hunter",
                "Earn money by killing monsters or animals.\n\n",
                "/job join hunter",
                "Click to become a Hunter"));

        meta.spigot().addPage(createJobPage(
                "🪓 Lumberjack",
                "Earn money by chopping any wood logs with an axe.\n\n",
                "/job join lumberjack",
                "Click to become a Lumberjack"));

        meta.spigot().addPage(createJobPage(
                "🌾 Farmer",
                "Earn money by harvesting crops and gathering apples.\n\n",
                "/job join farmer",
                "Click to become a Farmer"));

        meta.spigot().addPage(createJobPage(
                "🎣 Fisherman",
                "Earn money by catching fish and treasures.\n\n",
                "/job join fisherman",
                "Click to become a Fisherman"));

        meta.spigot().addPage(createJobPage(
                "🔨 Blacksmith",
                "Earn money by smelting ores or crafting weapons and armor.\n\n",
                "/job join blacksmith",
                "Click to become a Blacksmith"));

        // Apart from the job buttons, the commands on these pages are plain text with no click
        // action, so the reader must type them.
        meta.spigot().addPage(
                new ComponentBuilder()
                        .append("Money Commands\n\n").bold(true).color(ChatColor.DARK_BLUE)
                        .append("/money").bold(true).color(ChatColor.DARK_GREEN).append(" - Check balance\n\n")
                        .color(ChatColor.BLACK).append("/money send <player> <amount>\n").bold(true)
                        .color(ChatColor.DARK_GREEN).append("Send money to another player\n\n").italic(true)
                        .color(ChatColor.DARK_GRAY).append("/bank").bold(true).color(ChatColor.DARK_GREEN)
                        .append(" - Open ATM GUI\n\n").color(ChatColor.BLACK)
                        .append("/bank deposit [amount]\n").bold(true).color(ChatColor.DARK_GREEN)
                        .append("/bank withdraw <amount>\n").bold(true).color(ChatColor.DARK_GREEN).create());

        book.setItemMeta(meta);
        return book;
    }

    // Admin Rehberi oluştur
    public static ItemStack createAdminGuideBook(boolean tr) {
        // With tr true the admin book has four pages. They cover an introduction, how players
        // apply for a licence, the list, approve and reject commands, and the money, tax and
        // item-giving commands. With tr false it has a single introductory page. The flag also
        // picks the title.
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) book.getItemMeta();
        if (meta == null)
            return book;

        meta.setTitle(tr ? "Admin Yönetim Rehberi" : "Admin Guide");
        meta.setAuthor("Solvabex Money");

        // Several body parts below set no colour, so they keep the colour and bold of their
        // heading. The introduction on the first page shows in dark red, and the list of licence
        // types shows in dark blue.
        if (tr) {
            // Sayfa 1: Giriş
            meta.spigot().addPage(
                    new ComponentBuilder()
                            .append("Admin Yönetim Rehberi\n\n").bold(true).color(ChatColor.DARK_RED)
                            .append("Bu kitap yöneticilere özeldir. Lisans onaylama ve ekonomi yönetim komutlarını içerir.\n\n")
                            .append("Sonraki sayfaya geç ->\n").italic(true).color(ChatColor.DARK_GRAY)
                            .create());

            // Sayfa 2: Lisans Sistemi
            meta.spigot().addPage(
                    new ComponentBuilder()
                            .append("Lisans Sistemi\n\n").bold(true).color(ChatColor.DARK_BLUE)
                            .append("Oyuncular şunlar için lisansa başvurur:\n- Market\n- Banka\n- Dövizci\n\n")
                            .append("Başvuru komutu:\n").color(ChatColor.BLACK)
                            .append("/lisans basvur <tur>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .create());

            // Sayfa 3: Lisans Yönetimi
            meta.spigot().addPage(
                    new ComponentBuilder()
                            .append("Lisans Yönetimi\n\n").bold(true).color(ChatColor.DARK_PURPLE)
                            .append("/lisans listele\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("Bekleyen başvuruları gösterir.\n\n").color(ChatColor.BLACK)
                            .append("/lisans onayla <oyuncu> <tur>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("Başvuruyu onaylar.\n\n").color(ChatColor.BLACK)
                            .append("/lisans reddet <oyuncu> <tur>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("Başvuruyu reddeder.").color(ChatColor.BLACK)
                            .create());

            // Sayfa 4: Ek Komutlar
            meta.spigot().addPage(
                    new ComponentBuilder()
                            .append("Yönetici Komutları\n\n").bold(true).color(ChatColor.DARK_BLUE)
                            .append("/para admin_ekle <oyuncu> <miktar>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("/para admin_sil <oyuncu> <miktar>\n\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("/vergi ayarla <yuzde>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .append("/solvabex give <oyuncu> <item>\n").bold(true).color(ChatColor.DARK_GREEN)
                            .create());
        } else {
            // İngilizce versiyon
            meta.spigot().addPage(
                    new ComponentBuilder()
                            .append("Admin Guide\n\n").bold(true).color(ChatColor.DARK_RED)
                            .append("This book contains license and economy management instructions.\n\n")
                            .create());
        }

        // This book takes no player, so unlike the player guides it has no personal greeting.
        book.setItemMeta(meta);
        return book;
    }

    // Meslek sayfaları için ortak şablon
    private static BaseComponent[] createJobPage(String title, String desc, String command, String hoverText) {
        // Shared job page layout: the title, the description, then the button, labelled in English
        // for the English book's /job commands.
        // ComponentBuilder.append copies the previous part's formatting and events until they are
        // changed, so a style set once stays on until set to false. Any text appended after the
        // button would also carry its click and hover. RUN_COMMAND has the client send the string
        // as the reader when clicked, so each command keeps its leading slash.
        return new ComponentBuilder()
                .append(title + "\n\n").bold(true).color(ChatColor.DARK_AQUA)
                .append(desc).color(ChatColor.BLACK)
                .append(command.startsWith("/job ") ? "[Select This Job]" : "[Bu Mesleği Seç]").bold(true).color(ChatColor.DARK_GREEN)
                .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                        command))
                .event(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new Text(hoverText)))
                .create();
    }
}

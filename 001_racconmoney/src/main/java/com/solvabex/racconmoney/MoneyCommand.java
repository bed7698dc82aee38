/*
 * Registers Brigadier chat commands for a server-side economy: bank balance, transfers, banknote
 * withdrawal and deposit, selling held items, jobs, an auction listing, licenses, a tax rate and
 * loans. Each feature is registered once as a Turkish tree and once as an English tree. Every root
 * except the language command has a requires predicate built on getLang, so each player is offered
 * only the tree for the language stored in their job capability, and selectLanguage resends the
 * tree after a change. Handlers resolve the sending ServerPlayer, read or change per-world
 * MoneyData, LicenseData or AuctionData keyed by the player's name string, and answer in chat.
 */
package com.solvabex.racconmoney;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.solvabex.racconmoney.capability.PlayerJobProvider;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only static methods and no fields, so all state lives in the capability and the saved-data
 * classes it calls; register must run against the server's dispatcher before any private handler
 * can be reached. Handlers return 1 for a handled command, including some refusals such as an
 * insufficient transfer balance, and 0 when the source is not a player or an early check fails.
 */
public class MoneyCommand {

    // ─────────────────────────────────────────────────────────────────────────
    // Capability Helpers
    // ─────────────────────────────────────────────────────────────────────────

    static String getLang(ServerPlayer p) {
        // A one-element array is used because the lambda passed to ifPresent cannot assign a local
        // variable. It starts at TR, so a player without the capability, or one who has not
        // selected a language, counts as Turkish.
        String[] lang = { "TR" };
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(jobCap -> {
            if (jobCap.isLanguageSelected())
                lang[0] = jobCap.getLanguage();
        });
        return lang[0];
    }

    /**
     * Requires predicate for the Turkish roots. A source whose entity is not a ServerPlayer, such
     * as the server console with no entity, passes, so such sources are offered the Turkish and
     * English trees together.
     */
    private static boolean isTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (e instanceof ServerPlayer p)
            return getLang(p).equals("TR");
        return true;
    }

    /**
     * Mirror of isTR for the English roots. Both predicates compare against exact codes, so a
     * player whose stored language was neither TR nor EN would be offered none of the
     * language-bound roots; selectLanguage only ever stores TR or EN.
     */
    private static boolean isEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (e instanceof ServerPlayer p)
            return getLang(p).equals("EN");
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Command Registration
    // ─────────────────────────────────────────────────────────────────────────

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // ── Language selection (always available) ─────────────────────────
        d.register(Commands.literal("dil")
                .then(Commands.argument("secim", IntegerArgumentType.integer(1, 2))
                        .executes(c -> selectLanguage(c.getSource(), IntegerArgumentType.getInteger(c, "secim")))));

        // ── TR ECONOMY COMMANDS ───────────────────────────────────────────
        d.register(Commands.literal("para").requires(MoneyCommand::isTR)
                .executes(c -> showBalanceTR(c.getSource()))
                .then(Commands.literal("gonder")
                        .then(Commands.argument("hedef", EntityArgument.player())
                                .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                        .executes(c -> sendMoneyTR(c.getSource(),
                                                EntityArgument.getPlayer(c, "hedef"),
                                                IntegerArgumentType.getInteger(c, "miktar"))))))
                .then(Commands.literal("gönder")
                        .then(Commands.argument("hedef", EntityArgument.player())
                                .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                        .executes(c -> sendMoneyTR(c.getSource(),
                                                EntityArgument.getPlayer(c, "hedef"),
                                                IntegerArgumentType.getInteger(c, "miktar"))))))
                .then(Commands.literal("sat").executes(c -> sellItemTR(c.getSource())))
                .then(Commands
                        .literal("admin_ekle").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("hedef", EntityArgument.player())
                                .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                        .executes(c -> adminAddMoney(c.getSource(),
                                                EntityArgument.getPlayer(c, "hedef"),
                                                IntegerArgumentType.getInteger(c, "miktar"))))))
                .then(Commands
                        .literal("admin_sil").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("hedef", EntityArgument.player())
                                .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                        .executes(c -> adminRemoveMoney(c.getSource(),
                                                EntityArgument.getPlayer(c, "hedef"),
                                                IntegerArgumentType.getInteger(c, "miktar")))))));

        // A second entry point to the same balance view as a bare /para or a bare /banka, with no
        // subcommands. The para tree above also accepts both the gonder and gönder spellings for
        // the same transfer handler.
        d.register(Commands.literal("bakiye").requires(MoneyCommand::isTR)
                .executes(c -> showBalanceTR(c.getSource())));

        // Bank tree: yatir with no amount deposits every carried banknote, yatir with an amount
        // deposits up to that many, and cek turns balance into banknote items.
        // IntegerArgumentType.integer(1) makes Brigadier reject zero and negative amounts before
        // any handler runs, so the handlers can rely on amount being at least 1.
        d.register(Commands.literal("banka").requires(MoneyCommand::isTR)
                .executes(c -> showBalanceTR(c.getSource()))
                .then(Commands.literal("yatir")
                        .executes(c -> depositAllMoneyTR(c.getSource()))
                        .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                .executes(c -> depositMoneyTR(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "miktar")))))
                .then(Commands.literal("cek")
                        .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                .executes(
                                        c -> withdrawMoneyTR(c.getSource(), IntegerArgumentType.getInteger(c, "miktar"))))));

        // ── TR JOB COMMANDS ───────────────────────────────────────────────
        d.register(Commands.literal("mesleksec").requires(MoneyCommand::isTR)
                .then(Commands.argument("meslek", StringArgumentType.word())
                        .executes(c -> selectJobTR(c.getSource(), StringArgumentType.getString(c, "meslek")))));

        // Shows the job kept in the PlayerJob capability, which mesleksec writes. The meslek tree
        // below keeps its job and change counter in MoneyData instead, so the two commands report
        // separate records.
        d.register(Commands.literal("meslekbilgi").requires(MoneyCommand::isTR)
                .executes(c -> showJobInfoTR(c.getSource())));

        // Hands out a fresh Turkish guide book on every call; unlike the first language selection,
        // nothing here limits it to once.
        d.register(Commands.literal("rehber").requires(MoneyCommand::isTR)
                .executes(c -> giveGuideBookTR(c.getSource())));

        // Each join literal passes a fixed lowercase internal id, and the English job tree passes
        // the same ids. A job stored from either language therefore reads back through
        // getJobNameTR or getJobNameEN, which upper-case before matching. ayril clears the job
        // without giving back a change.
        d.register(Commands.literal("meslek").requires(MoneyCommand::isTR)
                .executes(c -> showJobTR(c.getSource()))
                .then(Commands.literal("katil")
                        .then(Commands.literal("madenci").executes(c -> joinJobTR(c.getSource(), "madenci")))
                        .then(Commands.literal("avci").executes(c -> joinJobTR(c.getSource(), "avci")))
                        .then(Commands.literal("ciftci").executes(c -> joinJobTR(c.getSource(), "ciftci")))
                        .then(Commands.literal("oduncu").executes(c -> joinJobTR(c.getSource(), "oduncu")))
                        .then(Commands.literal("balikci").executes(c -> joinJobTR(c.getSource(), "balikci")))
                        .then(Commands.literal("demirci").executes(c -> joinJobTR(c.getSource(), "demirci"))))
                .then(Commands.literal("ayril")
                        .executes(c -> leaveJobTR(c.getSource()))));

        // ── TR AUCTION COMMANDS ───────────────────────────────────────────
        d.register(Commands.literal("pazar").requires(MoneyCommand::isTR)
                .executes(c -> openAuctionTR(c.getSource()))
                .then(Commands.literal("sat")
                        .then(Commands.argument("fiyat", IntegerArgumentType.integer(1))
                                .executes(c -> sellToAuctionTR(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "fiyat"))))));

        // ── LISANS / IZIN (TR) ────────────────────────────────────────────
        d.register(Commands.literal("lisans").requires(MoneyCommand::isTR)
                .then(Commands.literal("basvur")
                        .then(Commands.argument("tur", StringArgumentType.word())
                                .executes(c -> applyLicense(c.getSource(),
                                        StringArgumentType.getString(c, "tur"), true))))
                .then(Commands.literal("onayla")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("oyuncu", StringArgumentType.word())
                                .then(Commands.argument("tur", StringArgumentType.word())
                                        .executes(c -> approveLicense(c.getSource(),
                                                StringArgumentType.getString(c, "oyuncu"),
                                                StringArgumentType.getString(c, "tur"), true)))))
                .then(Commands.literal("reddet")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("oyuncu", StringArgumentType.word())
                                .then(Commands.argument("tur", StringArgumentType.word())
                                        .executes(c -> rejectLicense(c.getSource(),
                                                StringArgumentType.getString(c, "oyuncu"),
                                                StringArgumentType.getString(c, "tur"), true)))))
                .then(Commands.literal("iptal")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("oyuncu", StringArgumentType.word())
                                .then(Commands.argument("tur", StringArgumentType.word())
                                        .executes(c -> revokeLicense(c.getSource(),
                                                StringArgumentType.getString(c, "oyuncu"),
                                                StringArgumentType.getString(c, "tur"), true)))))
                .then(Commands.literal("listele").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .executes(c -> listLicenses(c.getSource(), true)))
                .then(Commands.literal("bilgi").executes(c -> infoLicense(c.getSource(), true))));

        // ── ADMIN GUIDE (TR) ──────────────────────────────────────────────
        d.register(Commands.literal("adminrehber")
                .requires(s -> isTR(s) && s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                .executes(c -> giveAdminGuide(c.getSource(), true)));

        // ── VERGI (TAX) COMMANDS (TR) ─────────────────────────────────────
        d.register(Commands.literal("vergi").requires(MoneyCommand::isTR)
                .then(Commands.literal("bilgi")
                        .executes(c -> {
                            // The rate is stored per world in MoneyData. This info branch only
                            // reads it and needs no permission.
                            double rate = MoneyData.get(c.getSource().getLevel()).getTaxRate();
                            // sendSuccess with false keeps the reply to the caller only. The
                            // Turkish text puts the percent sign before the number, as Turkish
                            // usually writes it.
                            c.getSource()
                                    .sendSuccess(() -> Component.literal("§aMevcut Vergi Oranı: §e%" + rate), false);
                            return 1;
                        }))
                .then(Commands.literal("ayarla")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("yuzde", DoubleArgumentType.doubleArg(0.0, 100.0))
                                .executes(c -> {
                                    // doubleArg(0.0, 100.0) makes Brigadier refuse values outside
                                    // 0 to 100 before this runs, so setTaxRate always receives a
                                    // percentage in range, for example 12.5 for twelve and a half
                                    // percent.
                                    double rate = DoubleArgumentType.getDouble(c, "yuzde");
                                    MoneyData.get(c.getSource().getLevel()).setTaxRate(rate);
                                    // Passing true, unlike the info reply, lets the change be
                                    // relayed to other operators and logged, as vanilla admin
                                    // commands are.
                                    c.getSource()
                                            .sendSuccess(() -> Component
                                                    .literal("§aVergi oranı başarıyla §e%" + rate + " §aolarak ayarlandı!"),
                                                    true);
                                    return 1;
                                }))));

        // ── KREDI SISTEMI (TR) ────────────────────────────────────────────
        d.register(Commands.literal("kredi").requires(MoneyCommand::isTR)
                .then(Commands.literal("bilgi")
                        .executes(c -> {
                            // Only a player has a debt record, so a console caller gets 0 and no
                            // message.
                            var e = c.getSource().getEntity();
                            if (!(e instanceof ServerPlayer p))
                                return 0;
                            MoneyData data = MoneyData.get(p.level());
                            int debt = data.getDebt(p.getName().getString());
                            // Interest tier by current debt: up to 1,000 shows 0, 1,001 to 5,000
                            // shows 2.0, and above 5,000 shows 5.0. For example, a debt of 5,000
                            // shows 2.0 and 5,001 shows 5.0. The rate is only displayed here; this
                            // handler charges nothing.
                            double rate = 0;
                            if (debt > 1000 && debt <= 5000)
                                rate = 2.0;
                            else if (debt > 5000)
                                rate = 5.0;

                            p.sendSystemMessage(Component.literal("§a[Kredi Bilgisi]"));
                            // %,d inserts the grouping separator of the JVM's default locale, so
                            // 12500 prints as 12,500 under an English locale.
                            p.sendSystemMessage(
                                    Component.literal("§7Mevcut Borcunuz: §c" + String.format("%,d", debt) + " Lira"));
                            p.sendSystemMessage(Component.literal("§7Uygulanan Günlük Faiz: §e%" + rate));
                            return 1;
                        }))
                .then(Commands.literal("cek")
                        .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                .executes(c -> {
                                    var e = c.getSource().getEntity();
                                    if (!(e instanceof ServerPlayer p))
                                        return 0;
                                    // The argument type guarantees an amount of at least 1, so
                                    // every accepted loan raises both debt and balance.
                                    int amount = IntegerArgumentType.getInteger(c, "miktar");

                                    MoneyData data = MoneyData.get(p.level());
                                    // The limit check below widens the current debt to long before
                                    // adding, so the sum cannot wrap to a negative int and slip
                                    // under the limit. Total debt may reach exactly 50,000: with
                                    // 48,000 owed, a loan of 2,000 is accepted and 2,001 is
                                    // refused.
                                    String name = p.getName().getString();

                                    // Check limits
                                    if ((long) data.getDebt(name) + amount > 50000) {
                                        p.sendSystemMessage(Component.literal(
                                                "§c[Hata] Maksimum kredi limitini (50,000 Lira) aşamazsınız!"));
                                        return 0;
                                    }

                                    // Debt is recorded first, then the same amount is credited to
                                    // the bank balance rather than given as banknotes; the player
                                    // can turn it into notes with /banka cek.
                                    data.addDebt(name, amount);
                                    data.addBalance(name, amount); // Deposit the loan money into bank balance
                                    p.sendSystemMessage(Component.literal("§a[Banka] §7Hesabınıza §e"
                                            + String.format("%,d", amount) + " Lira §7kredi yatırıldı."));
                                    return 1;
                                })))
                .then(Commands.literal("ode")
                        .then(Commands.argument("miktar", IntegerArgumentType.integer(1))
                                .executes(c -> {
                                    var e = c.getSource().getEntity();
                                    if (!(e instanceof ServerPlayer p))
                                        return 0;
                                    int amount = IntegerArgumentType.getInteger(c, "miktar");

                                    MoneyData data = MoneyData.get(p.level());
                                    String name = p.getName().getString();
                                    // Repayment draws on the bank balance, not on carried
                                    // banknotes, and needs a positive debt. With nothing owed, the
                                    // handler refuses before touching the balance.
                                    int currentDebt = data.getDebt(name);
                                    if (currentDebt <= 0) {
                                        p.sendSystemMessage(Component.literal("§c[Hata] Zaten hiç borcunuz yok!"));
                                        return 0;
                                    }

                                    // Overpayment is capped at the debt: owing 300 and typing 500
                                    // charges 300. The balance check that follows uses the capped
                                    // value, so a player with 300 in the bank can clear that debt
                                    // even when asking to pay 500.
                                    if (amount > currentDebt)
                                        amount = currentDebt;

                                    if (data.getBalance(name) < amount) {
                                        p.sendSystemMessage(
                                                Component.literal("§c[Hata] Banka hesabınızda yeterli bakiye yok!"));
                                        return 0;
                                    }

                                    // The balance is reduced before the debt, and both by the same
                                    // capped amount.
                                    data.removeBalance(name, amount);
                                    data.removeDebt(name, amount);
                                    p.sendSystemMessage(Component.literal("§a[Banka] §7Borcunuzun §e"
                                            + String.format("%,d", amount) + " Lirası §7ödendi!"));
                                    return 1;
                                }))));

        // ── EN ECONOMY COMMANDS ───────────────────────────────────────────
        d.register(Commands.literal("money").requires(MoneyCommand::isEN)
                .executes(c -> showBalanceEN(c.getSource()))
                .then(Commands.literal("send")
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(c -> sendMoneyEN(c.getSource(),
                                                EntityArgument.getPlayer(c, "target"),
                                                IntegerArgumentType.getInteger(c, "amount"))))))
                .then(Commands.literal("sell").executes(c -> sellItemEN(c.getSource())))
                .then(Commands.literal("admin_add")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(c -> adminAddMoney(c.getSource(),
                                                EntityArgument.getPlayer(c, "target"),
                                                IntegerArgumentType.getInteger(c, "amount"))))))
                .then(Commands.literal("admin_remove")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(c -> adminRemoveMoney(c.getSource(),
                                                EntityArgument.getPlayer(c, "target"),
                                                IntegerArgumentType.getInteger(c, "amount")))))));

        d.register(Commands.literal("balance").requires(MoneyCommand::isEN)
                .executes(c -> showBalanceEN(c.getSource())));

        d.register(Commands.literal("bank").requires(MoneyCommand::isEN)
                .executes(c -> showBalanceEN(c.getSource()))
                .then(Commands.literal("deposit")
                        .executes(c -> depositAllMoneyEN(c.getSource()))
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(c -> depositMoneyEN(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "amount")))))
                .then(Commands.literal("withdraw")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(c -> withdrawMoneyEN(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "amount"))))));

        // ── EN JOB COMMANDS ───────────────────────────────────────────────
        d.register(Commands.literal("jobselect").requires(MoneyCommand::isEN)
                .then(Commands.argument("job", StringArgumentType.word())
                        .executes(c -> selectJobEN(c.getSource(), StringArgumentType.getString(c, "job")))));

        d.register(Commands.literal("jobinfo").requires(MoneyCommand::isEN)
                .executes(c -> showJobInfoEN(c.getSource())));

        d.register(Commands.literal("guide").requires(MoneyCommand::isEN)
                .executes(c -> giveGuideBookEN(c.getSource())));

        d.register(Commands.literal("job").requires(MoneyCommand::isEN)
                .executes(c -> showJobEN(c.getSource()))
                .then(Commands.literal("join")
                        .then(Commands.literal("miner").executes(c -> joinJobEN(c.getSource(), "madenci")))
                        .then(Commands.literal("hunter").executes(c -> joinJobEN(c.getSource(), "avci")))
                        .then(Commands.literal("farmer").executes(c -> joinJobEN(c.getSource(), "ciftci")))
                        .then(Commands.literal("lumberjack").executes(c -> joinJobEN(c.getSource(), "oduncu")))
                        .then(Commands.literal("fisherman").executes(c -> joinJobEN(c.getSource(), "balikci")))
                        .then(Commands.literal("blacksmith").executes(c -> joinJobEN(c.getSource(), "demirci"))))
                .then(Commands.literal("leave")
                        .executes(c -> leaveJobEN(c.getSource()))));

        // ── EN AUCTION COMMANDS ───────────────────────────────────────────
        d.register(Commands.literal("auction").requires(MoneyCommand::isEN)
                .executes(c -> openAuctionEN(c.getSource()))
                .then(Commands.literal("sell")
                        .then(Commands.argument("price", IntegerArgumentType.integer(1))
                                .executes(c -> sellToAuctionEN(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "price"))))));

        // ── LISANS / IZIN (EN) ────────────────────────────────────────────
        d.register(Commands.literal("license").requires(MoneyCommand::isEN)
                .then(Commands.literal("apply")
                        .then(Commands.argument("type", StringArgumentType.word())
                                .executes(c -> applyLicense(c.getSource(),
                                        StringArgumentType.getString(c, "type"), false))))
                .then(Commands.literal("approve")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .then(Commands.argument("type", StringArgumentType.word())
                                        .executes(c -> approveLicense(c.getSource(),
                                                StringArgumentType.getString(c, "player"),
                                                StringArgumentType.getString(c, "type"), false)))))
                .then(Commands.literal("reject")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .then(Commands.argument("type", StringArgumentType.word())
                                        .executes(c -> rejectLicense(c.getSource(),
                                                StringArgumentType.getString(c, "player"),
                                                StringArgumentType.getString(c, "type"), false)))))
                .then(Commands.literal("revoke")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .then(Commands.argument("type", StringArgumentType.word())
                                        .executes(c -> revokeLicense(c.getSource(),
                                                StringArgumentType.getString(c, "player"),
                                                StringArgumentType.getString(c, "type"), false)))))
                .then(Commands.literal("list").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .executes(c -> listLicenses(c.getSource(), false)))
                .then(Commands.literal("info").executes(c -> infoLicense(c.getSource(), false))));

        // ── ADMIN GUIDE (EN) ──────────────────────────────────────────────
        d.register(Commands.literal("adminguide")
                .requires(s -> isEN(s) && s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                .executes(c -> giveAdminGuide(c.getSource(), false)));

        // ── VERGI (TAX) COMMANDS (EN) ─────────────────────────────────────
        d.register(Commands.literal("tax").requires(MoneyCommand::isEN)
                .then(Commands.literal("info")
                        .executes(c -> {
                            double rate = MoneyData.get(c.getSource().getLevel()).getTaxRate();
                            c.getSource().sendSuccess(() -> Component.literal("§aCurrent Tax Rate: §e" + rate + "%"),
                                    false);
                            return 1;
                        }))
                .then(Commands.literal("set")
                        .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("percentage", DoubleArgumentType.doubleArg(0.0, 100.0))
                                .executes(c -> {
                                    double rate = DoubleArgumentType.getDouble(c, "percentage");
                                    MoneyData.get(c.getSource().getLevel()).setTaxRate(rate);
                                    c.getSource()
                                            .sendSuccess(() -> Component.literal(
                                                    "§aTax rate has been successfully set to §e" + rate + "%§a!"),
                                                    true);
                                    return 1;
                                }))));

        // ── LOAN SYSTEM (EN) ──────────────────────────────────────────────
        d.register(Commands.literal("loan").requires(MoneyCommand::isEN)
                .then(Commands.literal("info")
                        .executes(c -> {
                            // English copy of the kredi bilgi handler with the same tiers: 0 up to
                            // 1,000, 2.0 up to 5,000, and 5.0 above that. Amounts here are printed
                            // with a $ prefix.
                            var e = c.getSource().getEntity();
                            if (!(e instanceof ServerPlayer p))
                                return 0;
                            MoneyData data = MoneyData.get(p.level());
                            int debt = data.getDebt(p.getName().getString());
                            double rate = 0;
                            if (debt > 1000 && debt <= 5000)
                                rate = 2.0;
                            else if (debt > 5000)
                                rate = 5.0;

                            p.sendSystemMessage(Component.literal("§a[Loan Info]"));
                            p.sendSystemMessage(
                                    Component.literal("§7Current Debt: §c$" + String.format("%,d", debt)));
                            p.sendSystemMessage(Component.literal("§7Daily Interest Rate: §e" + rate + "%"));
                            return 1;
                        }))
                .then(Commands.literal("take")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(c -> {
                                    var e = c.getSource().getEntity();
                                    if (!(e instanceof ServerPlayer p))
                                        return 0;
                                    int amount = IntegerArgumentType.getInteger(c, "amount");

                                    MoneyData data = MoneyData.get(p.level());
                                    // Same 50,000 total-debt cap as the Turkish loan branch, with
                                    // the long cast keeping the addition from wrapping around.
                                    String name = p.getName().getString();

                                    // Check limits
                                    if ((long) data.getDebt(name) + amount > 50000) {
                                        p.sendSystemMessage(Component.literal(
                                                "§c[Error] You cannot exceed the maximum loan limit of $50,000!"));
                                        return 0;
                                    }

                                    data.addDebt(name, amount);
                                    data.addBalance(name, amount); // Deposit the loan money into bank balance
                                    p.sendSystemMessage(Component.literal("§a[Bank] §7A loan of §e$"
                                            + String.format("%,d", amount) + " §7has been deposited to your account."));
                                    return 1;
                                })))
                .then(Commands.literal("pay")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(c -> {
                                    var e = c.getSource().getEntity();
                                    if (!(e instanceof ServerPlayer p))
                                        return 0;
                                    int amount = IntegerArgumentType.getInteger(c, "amount");

                                    MoneyData data = MoneyData.get(p.level());
                                    String name = p.getName().getString();
                                    // Same order as kredi ode: refuse when no debt is owed, cap
                                    // the amount at the debt, then require that much in the bank
                                    // balance.
                                    int currentDebt = data.getDebt(name);
                                    if (currentDebt <= 0) {
                                        p.sendSystemMessage(
                                                Component.literal("§c[Error] You don't have any debt to pay!"));
                                        return 0;
                                    }

                                    if (amount > currentDebt)
                                        amount = currentDebt;

                                    if (data.getBalance(name) < amount) {
                                        p.sendSystemMessage(Component
                                                .literal("§c[Error] Insufficient funds in your bank account!"));
                                        return 0;
                                    }

                                    data.removeBalance(name, amount);
                                    data.removeDebt(name, amount);
                                    p.sendSystemMessage(Component.literal("§a[Bank] §7You have paid §e$"
                                            + String.format("%,d", amount) + " §7towards your loan!"));
                                    return 1;
                                }))));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Auction command methods
    // ─────────────────────────────────────────────────────────────────────────

    private static int openAuctionTR(CommandSourceStack src) {
        // Only a player can open a menu, so other sources get 0.
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        // The current listing is pushed to this player's client before the menu opens, so the menu
        // has the item list to show. AuctionData.get() takes no level argument, unlike MoneyData
        // and LicenseData.
        ShopNetworking.sendToPlayer(new SyncAuctionMessage(AuctionData.get().getItems()), p);
        // SimpleMenuProvider builds the AuctionMenu from the window id and inventory supplied when
        // the menu opens. The title is a fixed string naming the market in both languages.
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new AuctionMenu(id, inv),
                Component.literal("Sanal Pazar (Global Auction)")));
        return 1;
    }

    /**
     * English entry to the same auction menu; only the order of the two names in the title differs
     * from openAuctionTR.
     */
    private static int openAuctionEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ShopNetworking.sendToPlayer(new SyncAuctionMessage(AuctionData.get().getItems()), p);
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new AuctionMenu(id, inv),
                Component.literal("Global Auction (Sanal Pazar)")));
        return 1;
    }

    private static int sellToAuctionTR(CommandSourceStack src, int price) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack stack = p.getMainHandItem();
        if (stack.isEmpty()) {
            p.sendSystemMessage(Component.literal("§cPazara koymak icin elinize bir esya almalisiniz!"));
            return 0;
        }
        AuctionData data = AuctionData.get();
        // At most 54 listings can exist. Once the count reaches 54, a new listing is refused
        // before the held item is touched, so nothing is taken from the player.
        if (data.getItems().size() >= 54) {
            p.sendSystemMessage(Component.literal("§cPazar su anda dolu! Baska esya eklenemez."));
            return 0;
        }

        // The copy is taken before the held stack is shrunk, because shrinking to zero empties
        // that same stack object; the listing keeps the copy with its full count.
        ItemStack itemToSell = stack.copy();
        // The whole held stack goes into one listing whatever its count. For example, 32 ingots
        // become a single listing carrying the one price argument.
        stack.shrink(stack.getCount());
        // Each listing gets a random UUID as its id and records the seller's name string, the same
        // key this class uses for money data.
        data.addItem(new AuctionData.AuctionItem(UUID.randomUUID(), itemToSell, price, p.getName().getString()));

        p.sendSystemMessage(
                Component.literal("§aEsya basariyla §e" + price + " Lira §akarsiliginda Sanal Pazara eklendi!"));
        return 1;
    }

    /**
     * English twin of sellToAuctionTR, with the same 54-listing cap and the same copy-then-shrink
     * order.
     */
    private static int sellToAuctionEN(CommandSourceStack src, int price) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack stack = p.getMainHandItem();
        if (stack.isEmpty()) {
            p.sendSystemMessage(Component.literal("§cYou must hold an item to list it on the auction!"));
            return 0;
        }
        AuctionData data = AuctionData.get();
        if (data.getItems().size() >= 54) {
            p.sendSystemMessage(Component.literal("§cThe auction is currently full!"));
            return 0;
        }

        ItemStack itemToSell = stack.copy();
        stack.shrink(stack.getCount());
        data.addItem(new AuctionData.AuctionItem(UUID.randomUUID(), itemToSell, price, p.getName().getString()));

        p.sendSystemMessage(
                Component.literal("§aItem successfully added to the Global Auction for §e" + price + " Lira§a!"));
        return 1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Job helpers
    // ─────────────────────────────────────────────────────────────────────────

    private static String getJobNameTR(String job) {
        // Upper-casing with Locale.ROOT lets the lowercase ids stored by the join commands and the
        // uppercase ids stored by mesleksec hit the same cases. Under a Turkish default locale the
        // i in madenci would become a dotted capital İ and miss MADENCI. Anything else, including
        // an empty job, shows as Bilinmeyen.
        switch (job.toUpperCase(Locale.ROOT)) {
            case "MADENCI":
                return "Madenci";
            case "AVCI":
                return "Avci";
            case "CIFTCI":
                return "Ciftci";
            case "ODUNCU":
                return "Oduncu";
            case "BALIKCI":
                return "Balikci";
            case "DEMIRCI":
                return "Demirci";
            default:
                return "Bilinmeyen";
        }
    }

    /**
     * English display names for the same internal ids, matched the same way; unknown or empty
     * input shows as Unknown.
     */
    private static String getJobNameEN(String job) {
        switch (job.toUpperCase(Locale.ROOT)) {
            case "MADENCI":
                return "Miner";
            case "AVCI":
                return "Hunter";
            case "CIFTCI":
                return "Farmer";
            case "ODUNCU":
                return "Lumberjack";
            case "BALIKCI":
                return "Fisherman";
            case "DEMIRCI":
                return "Blacksmith";
            default:
                return "Unknown";
        }
    }

    /**
     * Maps English job words, in any letter case, to the internal uppercase ids that getJobNameEN
     * understands. Any other word passes through upper-cased, so a Turkish id such as madenci also
     * works, and an unrecognized word is stored as typed and later shown as Unknown.
     */
    private static String resolveJobEN(String input) {
        switch (input.toLowerCase(Locale.ROOT)) {
            case "miner":
                return "MADENCI";
            case "hunter":
                return "AVCI";
            case "farmer":
                return "CIFTCI";
            case "lumberjack":
                return "ODUNCU";
            case "fisherman":
                return "BALIKCI";
            case "blacksmith":
                return "DEMIRCI";
            default:
                return input.toUpperCase(Locale.ROOT);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Economy implementations
    // ─────────────────────────────────────────────────────────────────────────

    private static int showBalanceTR(CommandSourceStack src) {
        // The balance comes from MoneyData for the player's current level, keyed by name string.
        // Banknotes in the inventory are not counted.
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        int bal = MoneyData.get(p.level()).getBalance(p.getName().getString());
        p.sendSystemMessage(Component.literal("§eBanka Bakiyeniz: §a" + bal + " Lira"));
        return 1;
    }

    private static int showBalanceEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        int bal = MoneyData.get(p.level()).getBalance(p.getName().getString());
        p.sendSystemMessage(Component.literal("§eBank Balance: §a" + bal + " Lira"));
        return 1;
    }

    /**
     * Moves bank balance, not banknotes. EntityArgument.player() has already resolved target, so
     * the target is an online player.
     */
    private static int sendMoneyTR(CommandSourceStack src, ServerPlayer target, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        // The sender's balance is checked once; on success the amount is removed from the sender
        // and added to the target. Sending to yourself removes and then re-adds the same amount.
        // The insufficient-balance path still returns 1.
        if (data.getBalance(p.getName().getString()) >= amount) {
            data.removeBalance(p.getName().getString(), amount);
            data.addBalance(target.getName().getString(), amount);
            p.sendSystemMessage(Component.literal("§aBasariyla §e" + target.getName().getString()
                    + " §aadli oyuncuya §e" + amount + " Lira §agonderdiniz."));
            target.sendSystemMessage(
                    Component.literal("§e" + p.getName().getString() + " §asize §e" + amount + " Lira §agonderdi."));
        } else {
            p.sendSystemMessage(Component.literal("§cYetersiz bakiye!"));
        }
        return 1;
    }

    /**
     * English twin of sendMoneyTR, with the same check-then-move order and the same return value
     * on refusal.
     */
    private static int sendMoneyEN(CommandSourceStack src, ServerPlayer target, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        if (data.getBalance(p.getName().getString()) >= amount) {
            data.removeBalance(p.getName().getString(), amount);
            data.addBalance(target.getName().getString(), amount);
            p.sendSystemMessage(Component.literal("§aSuccessfully sent §e" + amount + " Lira §ato §e"
                    + target.getName().getString() + "§a."));
            target.sendSystemMessage(
                    Component.literal("§e" + p.getName().getString() + " §asent you §e" + amount + " Lira§a."));
        } else {
            p.sendSystemMessage(Component.literal("§cInsufficient balance!"));
        }
        return 1;
    }

    private static int withdrawMoneyTR(CommandSourceStack src, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        // The balance is read once and used both for the check and for the refusal message showing
        // the current balance.
        int bal = data.getBalance(p.getName().getString());
        if (bal >= amount) {
            // The balance is removed before the notes are created, and the check uses >=, so
            // withdrawing exactly the whole balance is allowed.
            data.removeBalance(p.getName().getString(), amount);
            // One banknote item is created per lira withdrawn. Whatever Inventory.add could not
            // place stays in the stack and is dropped at the player instead, a full stack at a time.
            ItemStack notes = new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), amount);
            // Example: with a maximum stack size of 64 and 150 notes that do not fit, the loop
            // drops stacks of 64, 64 and 22.
            if (!p.getInventory().add(notes))
                while (!notes.isEmpty()) p.drop(notes.split(notes.getMaxStackSize()), false, Prediction.SERVER_ONLY);
            p.sendSystemMessage(Component.literal("§aBanka hesabinizdan §e" + amount + " Lira §acektiniz."));
        } else {
            p.sendSystemMessage(Component.literal("§cYetersiz banka bakiyesi! Bakiyeniz: §e" + bal + " Lira"));
        }
        return 1;
    }

    /**
     * Same withdrawal as withdrawMoneyTR: one banknote per lira, with any notes that do not fit
     * dropped at the player in stacks of the item's maximum size.
     */
    private static int withdrawMoneyEN(CommandSourceStack src, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        int bal = data.getBalance(p.getName().getString());
        if (bal >= amount) {
            data.removeBalance(p.getName().getString(), amount);
            ItemStack notes = new ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), amount);
            if (!p.getInventory().add(notes))
                while (!notes.isEmpty()) p.drop(notes.split(notes.getMaxStackSize()), false, Prediction.SERVER_ONLY);
            p.sendSystemMessage(Component.literal("§aWithdrew §e" + amount + " Lira §afrom your bank account."));
        } else {
            p.sendSystemMessage(Component.literal("§cInsufficient bank balance! Your balance: §e" + bal + " Lira"));
        }
        return 1;
    }

    /**
     * Removes up to max banknote items from the inventory, slot by slot in index order, and
     * returns how many were removed. Every item whose class is a BanknoteItem counts as one lira.
     */
    private static int collectBanknotes(ServerPlayer p, int max) {
        int collected = 0;
        // The loop stops at the last slot or as soon as collected reaches max. Because take never
        // exceeds max minus collected, collected never passes max, so Integer.MAX_VALUE works as
        // an unlimited cap without overflow.
        for (int i = 0; i < p.getInventory().getContainerSize() && collected < max; i++) {
            ItemStack s = p.getInventory().getItem(i);
            if (s.getItem() instanceof BanknoteItem) {
                // Example: slots holding 30 and 50 notes with max 60 give 30 from the first slot
                // and 30 from the second, leaving 20 behind.
                int take = Math.min(s.getCount(), max - collected);
                // The stack returned by getItem is shrunk in place, which changes the inventory
                // slot directly.
                s.shrink(take);
                collected += take;
            }
        }
        return collected;
    }

    private static int depositAllMoneyTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        // Integer.MAX_VALUE takes every banknote carried; the balance is credited only with the
        // number actually removed.
        int c = collectBanknotes(p, Integer.MAX_VALUE);
        if (c > 0) {
            MoneyData.get(p.level()).addBalance(p.getName().getString(), c);
            p.sendSystemMessage(Component.literal("§aTum banknotlar (§e" + c + " Lira§a) banka hesabiniza yatirildi."));
        } else {
            p.sendSystemMessage(Component.literal("§cEnvanterinizde yatirilacak Lira Banknotu bulunamadi!"));
        }
        return 1;
    }

    private static int depositAllMoneyEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        int c = collectBanknotes(p, Integer.MAX_VALUE);
        if (c > 0) {
            MoneyData.get(p.level()).addBalance(p.getName().getString(), c);
            p.sendSystemMessage(Component.literal("§aAll banknotes (§e" + c + " Lira§a) deposited to your bank account."));
        } else {
            p.sendSystemMessage(Component.literal("§cNo Lira Banknotes found in your inventory!"));
        }
        return 1;
    }

    /**
     * Deposits at most amount. If fewer notes are carried, only those are credited and the
     * shortfall is reported: asking for 100 while holding 70 credits 70 and reports 30 short.
     */
    private static int depositMoneyTR(CommandSourceStack src, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        int c = collectBanknotes(p, amount);
        if (c > 0) {
            MoneyData.get(p.level()).addBalance(p.getName().getString(), c);
            p.sendSystemMessage(Component.literal("§e" + c + " Lira §abanka hesabiniza yatirildi."));
            if (c < amount)
                p.sendSystemMessage(Component.literal("§7(Yeterli banknot olmadigi icin §e" + (amount - c)
                        + " Lira §7eksik yatirildi)"));
        } else {
            p.sendSystemMessage(Component.literal("§cEnvanterinizde yatirilacak Lira Banknotu bulunamadi!"));
        }
        return 1;
    }

    /**
     * English twin of depositMoneyTR, with the same partial deposit and shortfall message.
     */
    private static int depositMoneyEN(CommandSourceStack src, int amount) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        int c = collectBanknotes(p, amount);
        if (c > 0) {
            MoneyData.get(p.level()).addBalance(p.getName().getString(), c);
            p.sendSystemMessage(Component.literal("§e" + c + " Lira §adeposited to your bank account."));
            if (c < amount)
                p.sendSystemMessage(Component.literal("§7(Not enough banknotes; §e" + (amount - c) + " Lira §7short)"));
        } else {
            p.sendSystemMessage(Component.literal("§cNo Lira Banknotes found in your inventory!"));
        }
        return 1;
    }

    /**
     * Sells the whole held stack to the server at a fixed price, credited to the bank balance
     * rather than paid as banknotes.
     */
    private static int sellItemTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack item = p.getMainHandItem();
        if (item.isEmpty()) {
            p.sendSystemMessage(Component.literal("§cElinize bir esya almalisiniz!"));
            return 0;
        }
        // PriceManager gives a per-unit price for the item type. Zero or a negative value means
        // the item cannot be sold, and the stack is left untouched.
        int price = PriceManager.getPrice(item.getItem());
        if (price <= 0) {
            p.sendSystemMessage(Component.literal("§cBu esyanin satis degeri yok!"));
            return 0;
        }
        // The total is the unit price times the stack count: a price of 5 with 64 items credits
        // 320.
        int total = price * item.getCount();
        item.shrink(item.getCount());
        MoneyData.get(p.level()).addBalance(p.getName().getString(), total);
        p.sendSystemMessage(Component.literal("§aEsyalari satarak §e" + total + " Lira §akazandiniz!"));
        return 1;
    }

    /**
     * English twin of sellItemTR, with the same price rule and the same whole-stack sale.
     */
    private static int sellItemEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack item = p.getMainHandItem();
        if (item.isEmpty()) {
            p.sendSystemMessage(Component.literal("§cHold an item in your hand!"));
            return 0;
        }
        int price = PriceManager.getPrice(item.getItem());
        if (price <= 0) {
            p.sendSystemMessage(Component.literal("§cThis item has no sell value!"));
            return 0;
        }
        int total = price * item.getCount();
        item.shrink(item.getCount());
        MoneyData.get(p.level()).addBalance(p.getName().getString(), total);
        p.sendSystemMessage(Component.literal("§aSold items for §e" + total + " Lira§a!"));
        return 1;
    }

    /**
     * Has no player check, so the console can run it. MoneyData is fetched from the command
     * source's level, the target is found by name string, and the argument type already ensures an
     * amount of at least 1. The reply goes only to the caller.
     */
    private static int adminAddMoney(CommandSourceStack src, ServerPlayer target, int amount) {
        MoneyData.get(src.getLevel()).addBalance(target.getName().getString(), amount);
        src.sendSuccess(() -> Component.literal("§a[Admin] §e" + target.getName().getString()
                + " §aadli oyuncuya §e" + amount + " Lira §aeklendi."), false);
        return 1;
    }

    /**
     * Same shape as adminAddMoney but calls removeBalance. What happens when the amount exceeds
     * the target's balance is decided inside removeBalance.
     */
    private static int adminRemoveMoney(CommandSourceStack src, ServerPlayer target, int amount) {
        MoneyData.get(src.getLevel()).removeBalance(target.getName().getString(), amount);
        src.sendSuccess(() -> Component.literal("§a[Admin] §e" + target.getName().getString()
                + " §aadli oyuncudan §e" + amount + " Lira §asilindi."), false);
        return 1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Job implementations
    // ─────────────────────────────────────────────────────────────────────────

    private static int selectJobTR(CommandSourceStack src, String jobName) {
        // Stores the job choice in the PlayerJob capability. jobName can be any single word and is
        // not checked against the six job ids, so an unknown word is stored upper-cased and
        // displayed as Bilinmeyen.
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        // If the capability is missing, the lambda never runs and the command still returns 1 with
        // no message.
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(j -> {
            // Five changes are allowed in total for the capability's record; nothing in this class
            // lowers the counter.
            if (j.getChangeCount() >= 5) {
                p.sendSystemMessage(Component.literal("§c[Meslek] Meslek degistirme hakkin doldu! (Max 5 kez)"));
                return;
            }
            // Picking the current job again is refused without spending a change. The comparison
            // ignores case because stored jobs are upper-cased.
            if (j.getJob().equalsIgnoreCase(jobName)) {
                p.sendSystemMessage(Component.literal("§c[Meslek] Zaten bu meslektesin!"));
                return;
            }
            j.setJob(jobName.toUpperCase(Locale.ROOT));
            // The counter rises after setJob, so the remaining count printed next already includes
            // this change. With 4 changes used, the fifth prints 0 remaining and any later attempt
            // hits the limit check.
            j.addChangeCount();
            p.sendSystemMessage(Component.literal(
                    "§a[Meslek] Basariyla §e" + getJobNameTR(jobName) + " §ameslegini sectin! (Kalan degisim: §c"
                            + (5 - j.getChangeCount()) + "§a)"));
        });
        return 1;
    }

    private static int selectJobEN(CommandSourceStack src, String jobName) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        // The English word is resolved once, outside the lambda, so both the duplicate check and
        // the stored value use the internal id. Typing farmer while already CIFTCI is refused as
        // the same job.
        String internal = resolveJobEN(jobName);
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(j -> {
            if (j.getChangeCount() >= 5) {
                p.sendSystemMessage(Component.literal("§c[Job] You have used all 5 job switches!"));
                return;
            }
            if (j.getJob().equalsIgnoreCase(internal)) {
                p.sendSystemMessage(Component.literal("§c[Job] You are already in this job!"));
                return;
            }
            j.setJob(internal.toUpperCase(Locale.ROOT));
            j.addChangeCount();
            p.sendSystemMessage(Component.literal("§a[Job] Successfully selected §e" + getJobNameEN(internal)
                    + "§a! (Remaining switches: §c" + (5 - j.getChangeCount()) + "§a)"));
        });
        return 1;
    }

    /**
     * Reads the capability record, not MoneyData; remaining changes are 5 minus the capability's
     * counter.
     */
    private static int showJobInfoTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(j -> {
            p.sendSystemMessage(
                    Component.literal("§e[Meslek Bilgisi] §fMevcut Meslegin: §a" + getJobNameTR(j.getJob())));
            p.sendSystemMessage(
                    Component.literal("§e[Meslek Bilgisi] §fKalan Degisim Hakkin: §c" + (5 - j.getChangeCount())));
        });
        return 1;
    }

    private static int showJobInfoEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(j -> {
            p.sendSystemMessage(Component.literal("§e[Job Info] §fCurrent Job: §a" + getJobNameEN(j.getJob())));
            p.sendSystemMessage(Component.literal("§e[Job Info] §fRemaining Switches: §c" + (5 - j.getChangeCount())));
        });
        return 1;
    }

    /**
     * GuideBookEvents builds the book for this player. If Inventory.add cannot place it, it is
     * dropped at the player, so the confirmation below is sent either way.
     */
    private static int giveGuideBookTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack book = GuideBookEvents.createGuideBookTR(p);
        if (!p.getInventory().add(book))
            p.drop(book, false, Prediction.SERVER_ONLY);
        p.sendSystemMessage(Component.literal("§a[Solvabex Money] §fTicaret Rehberi envanterine eklendi!"));
        return 1;
    }

    private static int giveGuideBookEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack book = GuideBookEvents.createGuideBookEN(p);
        if (!p.getInventory().add(book))
            p.drop(book, false, Prediction.SERVER_ONLY);
        p.sendSystemMessage(Component.literal("§a[Solvabex Money] §fTrading Guide has been added to your inventory!"));
        return 1;
    }

    /**
     * Reads MoneyData, the store used by the meslek and job trees, where an empty string stands
     * for no job.
     */
    private static int showJobTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String job = data.getJob(p.getName().getString());
        int changes = data.getJobChanges(p.getName().getString());

        if (job.isEmpty()) {
            p.sendSystemMessage(Component.literal(
                    "§6[Meslek] §fSu anda bir mesleginiz yok. §a/meslek katil <meslek> §fyazarak secin."));
        } else {
            p.sendSystemMessage(Component.literal("§6[Meslek] §fSu anki mesleginiz: §e" + getJobNameTR(job)));
        }
        // Remaining changes come from MoneyData's counter: 2 used prints 3/5.
        p.sendSystemMessage(Component.literal("§6[Meslek] §fKalan degistirme hakkiniz: §e" + (5 - changes) + "/5"));
        return 1;
    }

    private static int showJobEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String job = data.getJob(p.getName().getString());
        int changes = data.getJobChanges(p.getName().getString());

        if (job.isEmpty()) {
            p.sendSystemMessage(
                    Component.literal("§6[Job] §fYou have no job. Use §a/job join <profession> §fto select one."));
        } else {
            p.sendSystemMessage(Component.literal("§6[Job] §fCurrent job: §e" + getJobNameEN(job)));
        }
        p.sendSystemMessage(Component.literal("§6[Job] §fRemaining switches: §e" + (5 - changes) + "/5"));
        return 1;
    }

    /**
     * A player must leave the current job before joining another, so switching takes two commands.
     */
    private static int joinJobTR(CommandSourceStack src, String job) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String name = p.getName().getString();
        String current = data.getJob(name);

        if (!current.isEmpty()) {
            p.sendSystemMessage(Component.literal(
                    "§6[Meslek] §cZaten §e" + getJobNameTR(current) + " §cmeslegindesiniz! Once §a/meslek ayril §cyazin."));
            return 0;
        }
        // The limit counts joins, not leaves. Each successful join spends one of five changes and
        // leaving gives nothing back, so after join, leave and join a player has 3/5 left.
        if (data.getJobChanges(name) >= 5) {
            p.sendSystemMessage(Component.literal("§6[Meslek] §cMeslek degistirme hakkinizi (5/5) doldurdunuz!"));
            return 0;
        }

        // setJob stores the lowercase id passed from the command literal. incrementJobChanges runs
        // next, so the remaining count printed below already includes this join.
        data.setJob(name, job);
        data.incrementJobChanges(name);
        p.sendSystemMessage(Component.literal("§6[Meslek] §aBasariyla §e" + getJobNameTR(job) + " §ameslegine katildiniz!"));
        p.sendSystemMessage(Component.literal(
                "§6[Meslek] §fKalan degistirme hakkiniz: §e" + (5 - data.getJobChanges(name)) + "/5"));
        return 1;
    }

    /**
     * English twin of joinJobTR, with the same leave-first rule and five-join limit on MoneyData's
     * counter.
     */
    private static int joinJobEN(CommandSourceStack src, String job) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String name = p.getName().getString();
        String current = data.getJob(name);

        if (!current.isEmpty()) {
            p.sendSystemMessage(Component.literal(
                    "§6[Job] §cYou are already a §e" + getJobNameEN(current) + "§c! Type §a/job leave §cfirst."));
            return 0;
        }
        if (data.getJobChanges(name) >= 5) {
            p.sendSystemMessage(Component.literal("§6[Job] §cYou have used all 5 job switches!"));
            return 0;
        }

        data.setJob(name, job);
        data.incrementJobChanges(name);
        p.sendSystemMessage(Component.literal("§6[Job] §aSuccessfully joined §e" + getJobNameEN(job) + "§a! Start earning money!"));
        p.sendSystemMessage(
                Component.literal("§6[Job] §fRemaining switches: §e" + (5 - data.getJobChanges(name)) + "/5"));
        return 1;
    }

    /**
     * Clears the MoneyData job only when one is set; an empty job is refused with 0.
     */
    private static int leaveJobTR(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String name = p.getName().getString();
        String current = data.getJob(name);

        if (current.isEmpty()) {
            p.sendSystemMessage(Component.literal("§6[Meslek] §cZaten bir mesleginiz bulunmuyor!"));
            return 0;
        }

        // Leaving writes the empty string, the no-job marker the other handlers test with isEmpty;
        // the change counter is left unchanged.
        data.setJob(name, "");
        p.sendSystemMessage(Component.literal("§6[Meslek] §e" + getJobNameTR(current) + " §cmesleginden ayrildiniz."));
        return 1;
    }

    private static int leaveJobEN(CommandSourceStack src) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        MoneyData data = MoneyData.get(p.level());
        String name = p.getName().getString();
        String current = data.getJob(name);

        if (current.isEmpty()) {
            p.sendSystemMessage(Component.literal("§6[Job] §cYou don't have a job to leave!"));
            return 0;
        }

        data.setJob(name, "");
        p.sendSystemMessage(Component.literal("§6[Job] §cYou left the §e" + getJobNameEN(current) + " §cjob."));
        return 1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Language selection
    // ─────────────────────────────────────────────────────────────────────────

    private static int selectLanguage(CommandSourceStack src, int choice) {
        // Only a player has a capability to hold the language, so other sources get 0.
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        // The argument is limited to 1 or 2, so 1 selects TR and 2 selects EN.
        String lang = choice == 1 ? "TR" : "EN";
        p.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(j -> {
            j.setLanguage(lang);
            // While the guide flag is unset, the guide book in the chosen language is given and
            // the flag is set. Later selections print a confirmation and the command list instead,
            // so this path hands out the book only once.
            if (!j.isGuideGiven()) {
                GuideBookEvents.giveBookToPlayer(p, lang);
                j.setGuideGiven(true);
            } else {
                if (lang.equals("TR")) {
                    p.sendSystemMessage(Component.literal("§a[Solvabex Money] §fDil Turkce olarak ayarlandi!"));
                    p.sendSystemMessage(Component.literal(
                            "§7Komutlar: §a/para §7| §a/banka §7| §a/meslek §7| §a/mesleksec §7| §a/rehber §7| §a/pazar"));
                } else {
                    p.sendSystemMessage(Component.literal("§a[Solvabex Money] §fLanguage set to English!"));
                    p.sendSystemMessage(Component.literal(
                            "§7Commands: §a/money §7| §a/bank §7| §a/job §7| §a/jobselect §7| §a/guide §7| §a/auction"));
                }
            }
            // Senkronize komutları oyuncuya tekrar gönder (dile özel görünmeleri için)
            if (p.level().getServer() != null) {
                // sendCommands rebuilds this player's command tree, and each root's requires
                // predicate is checked again against the language just stored. The language-bound
                // roots therefore appear or disappear on the client right away.
                p.level().getServer().getCommands().sendCommands(p);
            }
        });
        return 1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Izin / Lisans sistemi
    // ─────────────────────────────────────────────────────────────────────────

    private static LicenseData.LicenseType parseLicenseType(String typeStr) {
        // Accepts the Turkish and English word for each type, so both trees share one parser. It
        // returns null for anything else, and each caller turns null into an error message and a
        // return of 0.
        String t = typeStr.toLowerCase();
        if (t.equals("market"))
            return LicenseData.LicenseType.MARKET;
        if (t.equals("banka") || t.equals("bank"))
            return LicenseData.LicenseType.BANKA;
        if (t.equals("dovizci") || t.equals("exchange"))
            return LicenseData.LicenseType.DOVIZCI;
        return null;
    }

    /**
     * A player files an application for one license type under their name string. The result of
     * LicenseData.applyLicense picks the reply: false is shown as already licensed or already
     * pending.
     */
    private static int applyLicense(CommandSourceStack src, String typeStr, boolean isTR) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        LicenseData.LicenseType type = parseLicenseType(typeStr);
        if (type == null) {
            p.sendSystemMessage(Component.literal(isTR
                    ? "§cHatalı lisans türü. Kullanılabilir: market, banka, dovizci"
                    : "§cInvalid license type. Available: market, bank, exchange"));
            return 0;
        }
        LicenseData data = LicenseData.get(p.level());
        if (data.applyLicense(p.getName().getString(), type)) {
            p.sendSystemMessage(Component.literal(isTR
                    ? "§a[Lisans] §fBaşarıyla " + type.name() + " lisansına başvurdunuz. Onay bekleniyor."
                    : "§a[License] §fSuccessfully applied for " + type.name() + " license. Pending approval."));
        } else {
            p.sendSystemMessage(Component.literal(isTR
                    ? "§c[Lisans] §fZaten " + type.name() + " lisansına sahipsiniz veya başvurunuz bekliyor."
                    : "§c[License] §fYou already have a " + type.name() + " license or an application is pending."));
        }
        return 1;
    }

    /**
     * Approval, rejection and revocation take the player name as a plain word, not an entity
     * argument, so they also work for offline players. They need no player source, so the console
     * can run them.
     */
    private static int approveLicense(CommandSourceStack src, String targetPlayer, String typeStr, boolean isTR) {
        LicenseData.LicenseType type = parseLicenseType(typeStr);
        if (type == null) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§cHatalı lisans türü. Kullanılabilir: market, banka, dovizci"
                    : "§cInvalid license type. Available: market, bank, exchange"));
            return 0;
        }
        LicenseData data = LicenseData.get(src.getLevel());
        // On false, the reply covers both cases: no pending application was found, or the license
        // is already approved.
        if (data.approveLicense(targetPlayer, type)) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§a[Lisans] §f" + targetPlayer + " adlı oyuncunun " + type.name() + " lisansı onaylandı."
                    : "§a[License] §fApproved " + type.name() + " license for " + targetPlayer + "."));

            // Oyuncu çevrimiçiyse ona kutlama mesajı gönder ve ödül ver
            if (src.getServer() != null) {
                // The congratulation and the reward reach the player only if they are online at
                // approval time. For an offline player the approval is recorded, but this method
                // gives no items later.
                ServerPlayer target = src.getServer().getPlayerList().getPlayerByName(targetPlayer);
                if (target != null) {
                    // playSound with a null player sends the level-up sound to every nearby
                    // player, the target included.
                    target.level().playSound(null, target.blockPosition(), SoundEvents.PLAYER_LEVELUP,
                            SoundSource.PLAYERS, 1.0f, 1.0f);
                    target.sendSystemMessage(Component.literal(isTR
                            ? "§6======================================\n" +
                                    "§a§l✨ TEBRİKLER! ✨\n" +
                                    "§f" + type.name()
                                    + " lisans başvurunuz başarıyla onaylandı!\n" +
                                    "§7Artık kendi işletmenizi açabilir ve ticaret yapabilirsiniz.\n" +
                                    "§6======================================"
                            : "§6======================================\n" +
                                    "§a§l✨ CONGRATULATIONS! ✨\n" +
                                    "§fYour " + type.name() + " license application has been approved!\n" +
                                    "§7You can now establish your business and start trading.\n" +
                                    "§6======================================"));

                    // A MARKET approval also grants one market builder item and two POS block
                    // items. Each one that does not fit in the inventory is dropped at the player.
                    if (type == LicenseData.LicenseType.MARKET) {
                        ItemStack builderItem = new ItemStack(SolvabexMoney.MARKET_BUILDER_ITEM.get());
                        if (!target.getInventory().add(builderItem)) {
                            target.drop(builderItem, false, Prediction.SERVER_ONLY);
                        }
                        ItemStack posItem = new ItemStack(SolvabexMoney.POS_BLOCK_ITEM.get(), 2);
                        if (!target.getInventory().add(posItem)) {
                            target.drop(posItem, false, Prediction.SERVER_ONLY);
                        }
                        target.sendSystemMessage(Component.literal(isTR
                                ? "§eEnvanterinize 'Market Kurucu' planı ve 2 adet POS Makinesi eklendi. Yere koyarak yapıyı inşa edebilirsiniz!"
                                : "§e'Market Builder' blueprint and 2 POS Machines added to your inventory. Place it to construct the building!"));
                    }
                }
            }
        } else {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§c[Lisans] §f" + targetPlayer + " için bekleyen bir " + type.name()
                            + " lisansı bulunamadı veya zaten onaylı."
                    : "§c[License] §fNo pending " + type.name() + " license found for " + targetPlayer
                            + " or already approved."));
        }
        return 1;
    }

    /**
     * Same parse-then-update shape as approveLicense, but with no reward.
     */
    private static int rejectLicense(CommandSourceStack src, String targetPlayer, String typeStr, boolean isTR) {
        LicenseData.LicenseType type = parseLicenseType(typeStr);
        if (type == null) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§cHatalı lisans türü. Kullanılabilir: market, banka, dovizci"
                    : "§cInvalid license type. Available: market, bank, exchange"));
            return 0;
        }
        LicenseData data = LicenseData.get(src.getLevel());
        // The rejected player is told only if online; the admin's reply is sent either way.
        if (data.rejectLicense(targetPlayer, type)) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§a[Lisans] §f" + targetPlayer + " adlı oyuncunun " + type.name() + " lisansı reddedildi."
                    : "§a[License] §fRejected " + type.name() + " license for " + targetPlayer + "."));

            if (src.getServer() != null) {
                ServerPlayer target = src.getServer().getPlayerList().getPlayerByName(targetPlayer);
                if (target != null) {
                    target.sendSystemMessage(Component.literal(isTR
                            ? "§c[Lisans] §f" + type.name() + " lisans başvurunuz reddedildi."
                            : "§c[License] §fYour " + type.name() + " license application has been rejected."));
                }
            }
        } else {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§c[Lisans] §f" + targetPlayer + " için reddedilecek " + type.name() + " başvurusu bulunamadı."
                    : "§c[License] §fNo " + type.name() + " application found to reject for " + targetPlayer + "."));
        }
        return 1;
    }

    /**
     * Revocation sends nothing to the target player, unlike approval and rejection.
     */
    private static int revokeLicense(CommandSourceStack src, String targetPlayer, String typeStr, boolean isTR) {
        LicenseData.LicenseType type = parseLicenseType(typeStr);
        if (type == null) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§cHatalı lisans türü. Kullanılabilir: market, banka, dovizci"
                    : "§cInvalid license type. Available: market, bank, exchange"));
            return 0;
        }
        LicenseData data = LicenseData.get(src.getLevel());
        if (data.revokeLicense(targetPlayer, type)) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§a[Lisans] §f" + targetPlayer + " adlı oyuncunun " + type.name() + " lisansı iptal edildi."
                    : "§a[License] §fRevoked " + type.name() + " license for " + targetPlayer + "."));
        } else {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§c[Lisans] §f" + targetPlayer + " adlı oyuncunun " + type.name() + " lisansı yok."
                    : "§c[License] §f" + targetPlayer + " does not have a " + type.name() + " license."));
        }
        return 1;
    }

    private static int listLicenses(CommandSourceStack src, boolean isTR) {
        LicenseData data = LicenseData.get(src.getLevel());
        // Lists only pending applications, one line per entry with name and type; approved and
        // rejected entries are not shown.
        List<LicenseData.LicenseEntry> pending = data.getPendingApplications();
        if (pending.isEmpty()) {
            src.sendSystemMessage(Component.literal(isTR
                    ? "§e[Lisans] §fBekleyen başvuru yok."
                    : "§e[License] §fNo pending applications."));
            return 1;
        }
        src.sendSystemMessage(
                Component.literal(isTR ? "§e[Lisans] §fBekleyen Başvurular:" : "§e[License] §fPending Applications:"));
        for (LicenseData.LicenseEntry entry : pending) {
            src.sendSystemMessage(Component
                    .literal("§7- §b" + entry.playerName + " §f: §a" + entry.type.name()));
        }
        return 1;
    }

    private static int infoLicense(CommandSourceStack src, boolean isTR) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        LicenseData data = LicenseData.get(p.level());
        p.sendSystemMessage(Component
                .literal(isTR ? "§e[Lisans] §fLisans Durumlarınız:" : "§e[License] §fYour Licenses:"));
        // Walks every LicenseType so each type gets a line. A null status means the player has no
        // record for that type. Approved prints green, rejected red, and any other status yellow.
        for (LicenseData.LicenseType type : LicenseData.LicenseType.values()) {
            LicenseData.LicenseStatus status = data.getLicenseStatus(p.getName().getString(), type);
            if (status != null) {
                String color = status == LicenseData.LicenseStatus.APPROVED ? "§a"
                        : (status == LicenseData.LicenseStatus.REJECTED ? "§c" : "§e");
                p.sendSystemMessage(Component
                        .literal("§7- §b" + type.name() + " §f: " + color + status.name()));
            } else {
                p.sendSystemMessage(Component
                        .literal("§7- §b" + type.name() + " §f: §7YOK (NONE)"));
            }
        }
        return 1;
    }

    private static int giveAdminGuide(CommandSourceStack src, boolean isTR) {
        var e = src.getEntity();
        if (!(e instanceof ServerPlayer p))
            return 0;
        ItemStack book;
        // isTR comes from which root was used, not from the stored language, though the requires
        // predicates offer players only the matching root.
        if (isTR) {
            book = GuideBookEvents.createAdminGuideBookTR(p);
        } else {
            book = GuideBookEvents.createAdminGuideBookEN(p);
        }
        // As with the other books, a book that does not fit in the inventory is dropped at the
        // player.
        if (!p.getInventory().add(book)) {
            p.drop(book, false, Prediction.SERVER_ONLY);
        }
        p.sendSystemMessage(Component.literal(isTR
                ? "§a[Solvabex Money] §fAdmin Yönetim Rehberi verildi."
                : "§a[Solvabex Money] §fAdmin Management Guide received."));
        return 1;
    }
}

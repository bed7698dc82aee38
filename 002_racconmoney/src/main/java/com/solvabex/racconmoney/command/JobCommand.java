/*
 * Lets a player view, join or leave one of six jobs, stored on the player data as an upper-case ID
 * or NONE. Typed Turkish or English names go through normalizeJob to that ID. handleJoin checks it
 * and applies a per-player change limit from economy.max-job-changes, default 5. The name helpers
 * turn IDs back into text in the player's language. The select and info aliases need no subcommand
 * word, while other labels take info, join or leave as the first argument. A job must be left
 * before another is joined, and only joins count against the limit.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class JobCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public JobCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps Turkish aliases (with or without diacritics) and English aliases to the stored ID, e.g.
     * "Miner" becomes "MADENCI". Unknown input is only upper-cased, e.g. "baker" gives "BAKER", so
     * it is handleJoin's whitelist that rejects it. Null becomes NONE.
     */
    private String normalizeJob(String input) {
        if (input == null) return "NONE";
        String lower = input.toLowerCase();
        return switch (lower) {
            case "madenci", "miner" -> "MADENCI";
            case "oduncu", "lumberjack", "woodcutter" -> "ODUNCU";
            case "ciftci", "çiftçi", "farmer" -> "CIFTCI";
            case "avci", "avcı", "hunter" -> "AVCI";
            case "balikci", "balıkçı", "fisherman" -> "BALIKCI";
            case "demirci", "blacksmith" -> "DEMIRCI";
            default -> lower.toUpperCase();
        };
    }

    /**
     * NONE and any unmatched ID both show as Yok, so a raw ID is never printed through this
     * helper.
     */
    private String getJobNameTR(String job) {
        return switch (job.toUpperCase()) {
            case "MADENCI" -> "Madenci";
            case "ODUNCU" -> "Oduncu";
            case "CIFTCI" -> "Çiftçi";
            case "AVCI" -> "Avcı";
            case "BALIKCI" -> "Balıkçı";
            case "DEMIRCI" -> "Demirci";
            default -> "Yok";
        };
    }

    private String getJobNameEN(String job) {
        return switch (job.toUpperCase()) {
            case "MADENCI" -> "Miner";
            case "ODUNCU" -> "Lumberjack";
            case "CIFTCI" -> "Farmer";
            case "AVCI" -> "Hunter";
            case "BALIKCI" -> "Fisherman";
            case "DEMIRCI" -> "Blacksmith";
            default -> "None";
        };
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        Player player = (Player) sender;
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());
        // Read once per call and passed down, so the info card and the join check use the same
        // limit.
        int maxChanges = plugin.getConfig().getInt("economy.max-job-changes", 5);

        // These aliases take the job name directly as args[0], with no subcommand word in front.
        if (label.equalsIgnoreCase("mesleksec") || label.equalsIgnoreCase("jobselect")) {
            if (args.length == 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /jobselect <job>" : "&cKullanım: /mesleksec <meslek>"));
                return true;
            }
            String target = normalizeJob(args[0]);
            return handleJoin(player, data, isEn, target, maxChanges);
        }

        if (label.equalsIgnoreCase("meslekbilgi") || label.equalsIgnoreCase("jobinfo")) {
            return showJobInfo(player, data, isEn, maxChanges);
        }

        // Fallback: /meslek info | join | leave
        if (args.length == 0 || args[0].equalsIgnoreCase("bilgi") || args[0].equalsIgnoreCase("info")) {
            return showJobInfo(player, data, isEn, maxChanges);
        }

        String sub = args[0].toLowerCase();
        if (sub.equals("katil") || sub.equals("join")) {
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /job join <miner|hunter|farmer|lumberjack|fisherman|blacksmith>" : "&cKullanım: /meslek katil <madenci|avci|ciftci|oduncu|balikci|demirci>"));
                return true;
            }
            String target = normalizeJob(args[1]);
            return handleJoin(player, data, isEn, target, maxChanges);
        }

        // Leaving resets the job to NONE but leaves the change counter alone, so a leave followed
        // by a join costs one change in total.
        if (sub.equals("ayril") || sub.equals("leave")) {
            if (data.getJob().equalsIgnoreCase("NONE")) {
                player.sendMessage(MessageUtil.color(isEn ? "&6[Job] &cYou do not have an active job!" : "&6[Meslek] &cZaten bir mesleğiniz bulunmuyor!"));
                return true;
            }
            String currentJob = data.getJob();
            data.setJob("NONE");
            player.sendMessage(MessageUtil.color(isEn ? "&6[Job] &cYou left the &e" + getJobNameEN(currentJob) + " &cprofession." : 
                    "&6[Meslek] &e" + getJobNameTR(currentJob) + " &cmesleğinden ayrıldınız."));
            return true;
        }

        return showJobInfo(player, data, isEn, maxChanges);
    }

    private boolean showJobInfo(Player player, PlayerData data, boolean isEn, int maxChanges) {
        String job = data.getJob();
        // Clamped at zero, so a counter above the limit (e.g. 7 changes with a limit of 5) shows
        // 0/5 instead of -2/5.
        int remaining = Math.max(0, maxChanges - data.getJobChanges());
        
        player.sendMessage("");
        player.sendMessage(MessageUtil.color("&8&m------------------------------"));
        player.sendMessage(MessageUtil.color(isEn ? "&e[Job Info]" : "&e[Meslek Bilgisi]"));
        player.sendMessage(MessageUtil.color(isEn ? "&7Current Job: &a" + getJobNameEN(job) : 
                "&7Mevcut Mesleğiniz: &a" + getJobNameTR(job)));
        player.sendMessage(MessageUtil.color(isEn ? "&7Remaining Switches: &c" + remaining + "/" + maxChanges :
                "&7Kalan Değiştirme Hakkı: &c" + remaining + "/" + maxChanges));
        player.sendMessage(MessageUtil.color(isEn ? "&7Available: &fminer, hunter, farmer, lumberjack, fisherman, blacksmith" :
                "&7Meslekler: &fmadenci, avci, ciftci, oduncu, balikci, demirci"));
        player.sendMessage(MessageUtil.color("&8&m------------------------------"));
        player.sendMessage("");
        
        return true;
    }

    private boolean handleJoin(Player player, PlayerData data, boolean isEn, String targetJob, int maxChanges) {
        // targetJob must already be normalised, because contains is case-sensitive.
        List<String> validJobs = List.of("MADENCI", "ODUNCU", "CIFTCI", "AVCI", "BALIKCI", "DEMIRCI");
        
        if (!validJobs.contains(targetJob)) {
            player.sendMessage(MessageUtil.color(isEn ? "&cInvalid job! Available: miner, hunter, farmer, lumberjack, fisherman, blacksmith" : 
                    "&cGeçersiz meslek! Kullanılabilir: madenci, avci, ciftci, oduncu, balikci, demirci"));
            return true;
        }

        // A direct switch is refused: the player must leave first, so this method never overwrites
        // a current job.
        if (!data.getJob().equalsIgnoreCase("NONE")) {
            player.sendMessage(MessageUtil.color(isEn ? "&6[Job] &cYou are already in a job (&e" + getJobNameEN(data.getJob()) + "&c)! Use &a/job leave &cfirst." : 
                    "&6[Meslek] &cZaten &e" + getJobNameTR(data.getJob()) + " &cmesleğindesiniz! Önce &a/meslek ayril &cyazın."));
            return true;
        }

        // Checked before incrementing. With a limit of 5, a player at 4 changes may join and ends
        // at 5 with 0 remaining, while a player already at 5 is refused.
        if (data.getJobChanges() >= maxChanges) {
            player.sendMessage(MessageUtil.color(isEn ? "&6[Job] &cYou have reached the maximum job switch limit (" + maxChanges + "/" + maxChanges + ")!" : 
                    "&6[Meslek] &cMeslek değiştirme hakkınızı (" + maxChanges + "/" + maxChanges + ") doldurdunuz!"));
            return true;
        }

        // The job and the counter change together only after all three checks pass, so a failed
        // join costs nothing.
        data.setJob(targetJob);
        data.incrementJobChanges();
        
        // Remaining is computed after the increment, so it already counts the join just made.
        player.sendMessage(MessageUtil.color(isEn ? "&6[Job] &aSuccessfully joined &e" + getJobNameEN(targetJob) + " &aprofession! (Remaining switches: &c" + (maxChanges - data.getJobChanges()) + "&a)" : 
                "&6[Meslek] &aBaşarıyla &e" + getJobNameTR(targetJob) + " &amesleğine katıldınız! (Kalan hak: &c" + (maxChanges - data.getJobChanges()) + "&a)"));
        
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions are filtered by a lower-cased prefix of what has been typed and mix Turkish
        // and English words.
        if (args.length == 1) {
            return Arrays.asList("katil", "ayril", "bilgi", "join", "leave", "info").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        if (args.length == 2 && (args[0].equalsIgnoreCase("katil") || args[0].equalsIgnoreCase("join"))) {
            return Arrays.asList("madenci", "avci", "ciftci", "oduncu", "balikci", "demirci", "miner", "hunter", "farmer", "lumberjack", "fisherman", "blacksmith").stream()
                    .filter(s -> s.startsWith(args[1].toLowerCase())).toList();
        }
        // Bukkit treats null as a fallback to its default completion of online player names.
        return null;
    }
}

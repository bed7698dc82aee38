/*
 * Holds the server-wide economy state in one overworld saved-data instance: player balances,
 * companies, jobs and how often each player changed them, loan debts, a tax rate and a last tax
 * day. Callers change it through the setters, which call setDirty. They can also edit Company
 * objects directly, in which case they must call markDirty themselves. applyTax and applyInterest
 * take the server only to message affected players who are online. save writes each map as its own
 * tag section, and load rebuilds them with defaults for absent sections.
 */
package com.solvabex.racconmoney;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jetbrains.annotations.NotNull;

public class MoneyData extends SavedData {
    /**
     * Keyed by the exact player name, so case matters here, unlike company names; a missing player
     * reads as balance 0.
     */
    private final Map<String, Integer> balances = new HashMap<>();
    /**
     * Keyed by the lowercased company name, while Company.name keeps the original case.
     */
    private final Map<String, Company> companies = new HashMap<>();
    private final Map<String, String> playerJobs = new HashMap<>();
    private final Map<String, Integer> jobChanges = new HashMap<>();
    /**
     * A player with no entry owes nothing; removeDebt deletes entries once they are paid off.
     */
    private final Map<String, Integer> debts = new HashMap<>();
    /**
     * Percentage, not a fraction: applyTax divides by 100, so 2.5 means 2.5% and 0 or below
     * disables tax.
     */
    private double taxRate = 0.0;
    /**
     * -1 means no tax day has been recorded; this class only stores and returns the value.
     */
    private long lastTaxDay = -1;

    /**
     * Fields and lists are public and mutable, so code that edits them directly must call
     * markDirty for the change to be saved.
     */
    public static class Company {
        public String name;
        public String owner;
        public int balance;
        public List<String> members = new ArrayList<>();
        public List<String> invites = new ArrayList<>();

        /**
         * Used by load, which fills members from the saved list instead of adding the owner.
         */
        public Company() {}

        /**
         * The owner is added as the first member so getPlayerCompany also finds owners.
         */
        public Company(String name, String owner) {
            this.name = name;
            this.owner = owner;
            this.balance = 0;
            this.members.add(owner);
        }
    }

    public int getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0);
    }

    /**
     * No bounds check, so any value including a negative one is stored.
     */
    public void setBalance(String playerName, int amount) {
        balances.put(playerName, amount);
        this.setDirty();
    }

    /**
     * Plain addition with no clamping; a negative amount lowers the balance without the zero floor
     * of removeBalance.
     */
    public void addBalance(String playerName, int amount) {
        setBalance(playerName, getBalance(playerName) + amount);
    }

    /**
     * Floors at zero without reporting the shortfall, e.g. a balance of 50 minus 80 becomes 0, so
     * callers that must refuse should compare against getBalance first.
     */
    public void removeBalance(String playerName, int amount) {
        int current = getBalance(playerName);
        if (current >= amount) {
            setBalance(playerName, current - amount);
        } else {
            setBalance(playerName, 0);
        }
    }

    /**
     * The empty string stands for no job.
     */
    public String getJob(String playerName) {
        return playerJobs.getOrDefault(playerName, "");
    }

    public void setJob(String playerName, String job) {
        playerJobs.put(playerName, job);
        this.setDirty();
    }

    public int getJobChanges(String playerName) {
        return jobChanges.getOrDefault(playerName, 0);
    }

    /**
     * Nothing in this class lowers or resets the count.
     */
    public void incrementJobChanges(String playerName) {
        jobChanges.put(playerName, getJobChanges(playerName) + 1);
        this.setDirty();
    }

    /**
     * Company names are unique regardless of case, and an owner already listed as a member
     * anywhere cannot found a second company.
     */
    public boolean createCompany(String name, String owner) {
        if (companies.containsKey(name.toLowerCase())) {
            return false; // already exists
        }
        if (getPlayerCompany(owner) != null) {
            return false; // already in a company
        }
        companies.put(name.toLowerCase(), new Company(name, owner));
        this.setDirty();
        return true;
    }

    public Company getCompany(String name) {
        return companies.get(name.toLowerCase());
    }

    /**
     * Linear scan returning the first company whose members contain the exact name, or null.
     */
    public Company getPlayerCompany(String playerName) {
        for (Company c : companies.values()) {
            if (c.members.contains(playerName)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Marks the data dirty even when no company by that name existed.
     */
    public void removeCompany(String name) {
        companies.remove(name.toLowerCase());
        this.setDirty();
    }

    /**
     * For callers that change Company fields or member lists directly.
     */
    public void markDirty() {
        this.setDirty();
    }

    /**
     * The company map key is not written, since load derives it from Name.
     */
    public @NotNull CompoundTag save(@NotNull CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<String, Integer> entry : balances.entrySet()) {
            CompoundTag compoundTag = new CompoundTag();
            compoundTag.putString("PlayerName", entry.getKey());
            compoundTag.putInt("Balance", entry.getValue());
            list.add(compoundTag);
        }
        tag.put("Balances", list);
        
        ListTag compList = new ListTag();
        for (Company c : companies.values()) {
            CompoundTag compoundTag = new CompoundTag();
            compoundTag.putString("Name", c.name);
            compoundTag.putString("Owner", c.owner);
            compoundTag.putInt("Balance", c.balance);
            
            ListTag listTag = new ListTag();
            for (String m : c.members) {
                CompoundTag mTag = new CompoundTag();
                mTag.putString("Player", m);
                listTag.add(mTag);
            }
            compoundTag.put("Members", listTag);

            ListTag invitesList = new ListTag();
            for (String i : c.invites) {
                CompoundTag iTag = new CompoundTag();
                iTag.putString("Player", i);
                invitesList.add(iTag);
            }
            compoundTag.put("Invites", invitesList);

            compList.add(compoundTag);
        }
        tag.put("Companies", compList);

        ListTag listTag = new ListTag();
        for (Map.Entry<String, String> entry : playerJobs.entrySet()) {
            CompoundTag compoundTag = new CompoundTag();
            compoundTag.putString("PlayerName", entry.getKey());
            compoundTag.putString("Job", entry.getValue());
            listTag.add(compoundTag);
        }
        tag.put("PlayerJobs", listTag);

        ListTag changesList = new ListTag();
        for (Map.Entry<String, Integer> entry : jobChanges.entrySet()) {
            CompoundTag changeTag = new CompoundTag();
            changeTag.putString("PlayerName", entry.getKey());
            changeTag.putInt("Count", entry.getValue());
            changesList.add(changeTag);
        }
        tag.put("JobChanges", changesList);

        tag.putDouble("TaxRate", taxRate);
        tag.putLong("LastTaxDay", lastTaxDay);

        // Debts are stored as one compound keyed by player name rather than as a list of entries.
        CompoundTag compoundTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : debts.entrySet()) {
            compoundTag.putInt(entry.getKey(), entry.getValue());
        }
        tag.put("Debts", compoundTag);

        return tag;
    }

    /**
     * Each section is read only when present, so a tag lacking one leaves that map empty or that
     * field at its default.
     */
    public static MoneyData load(CompoundTag tag) {
        MoneyData data = new MoneyData();
        if (tag.contains("Balances")) {
            ListTag list = tag.getListOrEmpty("Balances");
            for (int i = 0; i < list.size(); ++i) {
                CompoundTag player = list.getCompoundOrEmpty(i);
                // Entries without a PlayerName are skipped rather than stored under the empty
                // string.
                if (player.contains("PlayerName")) {
                    String name = player.getStringOr("PlayerName", "");
                    int balance = player.getIntOr("Balance", 0);
                    data.balances.put(name, balance);
                }
            }
        }
        if (tag.contains("Companies")) {
            ListTag compList = tag.getListOrEmpty("Companies");
            for (int i = 0; i < compList.size(); ++i) {
                CompoundTag cTag = compList.getCompoundOrEmpty(i);
                Company c = new Company();
                c.name = cTag.getStringOr("Name", "");
                c.owner = cTag.getStringOr("Owner", "");
                c.balance = cTag.getIntOr("Balance", 0);
                
                if (cTag.contains("Members")) {
                    ListTag membersList = cTag.getListOrEmpty("Members");
                    for (int j = 0; j < membersList.size(); ++j) {
                        c.members.add(membersList.getCompoundOrEmpty(j).getStringOr("Player", ""));
                    }
                }
                if (cTag.contains("Invites")) {
                    ListTag invitesList = cTag.getListOrEmpty("Invites");
                    for (int j = 0; j < invitesList.size(); ++j) {
                        c.invites.add(invitesList.getCompoundOrEmpty(j).getStringOr("Player", ""));
                    }
                }
                // Two saved companies whose names differ only in case share one key, and the later
                // one replaces the earlier.
                data.companies.put(c.name.toLowerCase(), c);
            }
        }
        if (tag.contains("PlayerJobs")) {
            ListTag jobsList = tag.getListOrEmpty("PlayerJobs");
            for (int i = 0; i < jobsList.size(); ++i) {
                CompoundTag jobTag = jobsList.getCompoundOrEmpty(i);
                if (jobTag.contains("PlayerName")) {
                    String name = jobTag.getStringOr("PlayerName", "");
                    String job = jobTag.getStringOr("Job", "");
                    data.playerJobs.put(name, job);
                }
            }
        }
        if (tag.contains("JobChanges")) {
            ListTag changesList = tag.getListOrEmpty("JobChanges");
            for (int i = 0; i < changesList.size(); ++i) {
                CompoundTag changeTag = changesList.getCompoundOrEmpty(i);
                if (changeTag.contains("PlayerName")) {
                    String name = changeTag.getStringOr("PlayerName", "");
                    int count = changeTag.getIntOr("Count", 0);
                    data.jobChanges.put(name, count);
                }
            }
        }
        if (tag.contains("TaxRate")) {
            data.taxRate = tag.getDoubleOr("TaxRate", 0.0);
        }
        if (tag.contains("LastTaxDay")) {
            data.lastTaxDay = tag.getLongOr("LastTaxDay", -1);
        }
        if (tag.contains("Debts")) {
            CompoundTag debtsTag = tag.getCompoundOrEmpty("Debts");
            for (String name : debtsTag.keySet()) {
                data.debts.put(name, debtsTag.getIntOr(name, 0));
            }
        }
        return data;
    }

    /**
     * Converts through a CompoundTag in both directions, reusing load and save.
     */
    public static final Codec<MoneyData> CODEC = CompoundTag.CODEC.xmap(MoneyData::load, data -> data.save(new CompoundTag()));

    public static final SavedDataType<MoneyData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("racconmoney", "racconmoney_data"),
            MoneyData::new,
            CODEC,
            null
    );

    /**
     * All dimensions share the overworld instance; on the client, or without an overworld, a fresh
     * empty instance is returned and its changes are never saved.
     */
    public static MoneyData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            ServerLevel overworld = serverLevel.getServer().getLevel(Level.OVERWORLD);
            if (overworld != null) {
                return overworld.getDataStorage().computeIfAbsent(TYPE);
            }
        }
        return new MoneyData();
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double rate) {
        this.taxRate = rate;
        this.setDirty();
    }

    public long getLastTaxDay() {
        return lastTaxDay;
    }

    public void setLastTaxDay(long day) {
        this.lastTaxDay = day;
        this.setDirty();
    }

    /**
     * Taxes only balances above 1000 and truncates the amount, e.g. 10,000 at 2.5% loses 250 and
     * 1,001 at 2% loses 20. Debts and company balances are untouched, and the data is marked dirty
     * even when nobody paid.
     */
    public void applyTax(MinecraftServer server) {
        if (taxRate <= 0.0) return;
        for (Map.Entry<String, Integer> entry : balances.entrySet()) {
            String playerName = entry.getKey();
            int balance = entry.getValue();
            if (balance > 1000) {
                int taxAmount = (int) (balance * (taxRate / 100.0));
                if (taxAmount > 0) {
                    // Replacing the value of an existing key is not a structural change, so the
                    // entry-set iteration continues without a ConcurrentModificationException.
                    balances.put(playerName, balance - taxAmount);
                    // Offline players are still taxed; they just receive no message.
                    ServerPlayer player = server.getPlayerList().getPlayerByName(playerName);
                    if (player != null) {
                        player.sendSystemMessage(Component.literal("§c[Vergi] §7Devlet banka hesabınızdan §e%" + taxRate + " §7vergi kesti: §c-" + String.format("%,d", taxAmount) + " Lira"));
                    }
                }
            }
        }
        this.setDirty();
    }

    public int getDebt(String playerName) {
        return debts.getOrDefault(playerName, 0);
    }

    public void addDebt(String playerName, int amount) {
        debts.put(playerName, getDebt(playerName) + amount);
        this.setDirty();
    }

    /**
     * Paying the full debt or more deletes the entry, and any excess over the debt is simply
     * discarded.
     */
    public void removeDebt(String playerName, int amount) {
        int current = getDebt(playerName);
        if (current <= amount) {
            debts.remove(playerName);
        } else {
            debts.put(playerName, current - amount);
        }
        this.setDirty();
    }

    /**
     * Interest uses brackets on the whole debt, truncated: up to 1000 pays 0%, up to 5000 pays 2%
     * and above that 5%. For example 3,000 becomes 3,060 and 10,000 becomes 10,500.
     */
    public void applyInterest(MinecraftServer server) {
        for (Map.Entry<String, Integer> entry : debts.entrySet()) {
            String playerName = entry.getKey();
            int currentDebt = entry.getValue();
            // Zero or negative values, which addDebt can produce with non-positive amounts, get no
            // interest.
            if (currentDebt <= 0) continue;

            double interestRate = 0.0;
            if (currentDebt <= 1000) {
                interestRate = 0.0;
            } else if (currentDebt <= 5000) {
                interestRate = 0.02;
            } else {
                interestRate = 0.05;
            }

            if (interestRate > 0.0) {
                int interestAmount = (int) (currentDebt * interestRate);
                if (interestAmount > 0) {
                    // Replacing an existing key's value keeps the iteration valid, as in applyTax.
                    debts.put(playerName, currentDebt + interestAmount);
                    ServerPlayer player = server.getPlayerList().getPlayerByName(playerName);
                    if (player != null) {
                        player.sendSystemMessage(Component.literal("§c[Kredi] §7Kredi borcunuza §e%" + (interestRate * 100) + " §7faiz işledi. Güncel borcunuz: §c" + String.format("%,d", currentDebt + interestAmount) + " Lira"));
                    }
                }
            }
        }
        this.setDirty();
    }
}

package com.solvabex.racconmoney.data;

import java.util.UUID;

/**
 * One player's bank balance, debt, job and language. The uuid and name are fixed at creation;
 * "NONE" marks an unset job or language. DataManager's YAML keys name the fields.
 */
public class PlayerData {

    private final UUID uuid;
    private final String name;
    private int balance;
    private int debt;
    private String job = "NONE";
    private int jobChanges;
    private String language = "NONE";
    private boolean guideGiven;
    private boolean adminGuideGiven;

    public PlayerData(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUuid() { return uuid; }
    public String getName() { return name; }

    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public void addBalance(int amount) { this.balance += amount; }

    /**
     * Returns false and changes nothing when the balance is lower than the amount.
     */
    public boolean removeBalance(int amount) {
        if (balance < amount) return false;
        balance -= amount;
        return true;
    }

    public int getDebt() { return debt; }
    public void setDebt(int debt) { this.debt = debt; }
    public void addDebt(int amount) { this.debt += amount; }
    public void removeDebt(int amount) { this.debt -= amount; }

    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }

    public int getJobChanges() { return jobChanges; }
    public void setJobChanges(int jobChanges) { this.jobChanges = jobChanges; }
    public void incrementJobChanges() { this.jobChanges++; }

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public boolean isLanguageSelected() { return !"NONE".equals(language); }

    public boolean isGuideGiven() { return guideGiven; }
    public void setGuideGiven(boolean guideGiven) { this.guideGiven = guideGiven; }

    public boolean isAdminGuideGiven() { return adminGuideGiven; }
    public void setAdminGuideGiven(boolean adminGuideGiven) { this.adminGuideGiven = adminGuideGiven; }
}

/*
 * Holds one player's job, job-change count, chosen language and whether each guide book was given,
 * and copies these fields to and from an NBT compound. The string "NONE" marks both an unset job
 * and an unset language.
 */
package com.solvabex.racconmoney.capability;

import net.minecraft.nbt.CompoundTag;

public class PlayerJobCapability {
    private String job = "NONE";
    private int changeCount = 0;
    private String language = "NONE";
    private boolean guideGiven = false;
    private boolean adminGuideGiven = false;

    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }

    public int getChangeCount() { return changeCount; }
    public void setChangeCount(int changeCount) { this.changeCount = changeCount; }
    /**
     * Adds one to the count, while setChangeCount replaces it outright.
     */
    public void addChangeCount() { this.changeCount++; }

    // --- Dil Seçim Sistemi ---
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    /**
     * Only the exact string "NONE" counts as unselected; language must not be null, since equals
     * is called on it.
     */
    public boolean isLanguageSelected() { return !language.equals("NONE"); }

    // --- Rehber Kitabı Verildi Mi? ---
    public boolean isGuideGiven() { return guideGiven; }
    public void setGuideGiven(boolean guideGiven) { this.guideGiven = guideGiven; }

    // --- Admin Rehber Kitabı Verildi Mi? ---
    public boolean isAdminGuideGiven() { return adminGuideGiven; }
    public void setAdminGuideGiven(boolean adminGuideGiven) { this.adminGuideGiven = adminGuideGiven; }

    /**
     * Writes every field under fixed keys. loadNBTData reads the same keys, so renaming a key
     * means changing both methods.
     */
    public void saveNBTData(CompoundTag nbt) {
        nbt.putString("Job", job);
        nbt.putInt("ChangeCount", changeCount);
        nbt.putString("Language", language);
        nbt.putBoolean("GuideGiven", guideGiven);
        nbt.putBoolean("AdminGuideGiven", adminGuideGiven);
    }

    public void loadNBTData(CompoundTag nbt) {
        // Each missing key falls back to the field's initial value, so an empty compound loads as
        // a brand-new player.
        this.job = nbt.getStringOr("Job", "NONE");
        this.changeCount = nbt.getIntOr("ChangeCount", 0);
        this.language = nbt.getStringOr("Language", "NONE");
        this.guideGiven = nbt.getBooleanOr("GuideGiven", false);
        this.adminGuideGiven = nbt.getBooleanOr("AdminGuideGiven", false);
    }
}

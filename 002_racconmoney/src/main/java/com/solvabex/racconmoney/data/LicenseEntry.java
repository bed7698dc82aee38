/*
 * Holds one player's license for one type together with a mutable status; DataManager matches
 * entries by name and type and moves their status between the three states.
 */
package com.solvabex.racconmoney.data;

public class LicenseEntry {

    public enum LicenseType { MARKET, BANKA, DOVIZCI }
    public enum LicenseStatus { PENDING, APPROVED, REJECTED }

    private final String playerName;
    private final LicenseType type;
    /**
     * The only mutable field, changed in place by DataManager's apply, approve and reject methods.
     */
    private LicenseStatus status;

    public LicenseEntry(String playerName, LicenseType type, LicenseStatus status) {
        this.playerName = playerName;
        this.type = type;
        this.status = status;
    }

    public String getPlayerName() { return playerName; }
    public LicenseType getType() { return type; }
    public LicenseStatus getStatus() { return status; }
    public void setStatus(LicenseStatus status) { this.status = status; }
}

/*
 * Keeps a per-world record of license applications, grouped under each player's lowercased name,
 * where every entry pairs a license type with a status. An application starts as PENDING. Approve
 * and reject act only on a PENDING entry, revoke acts only on an APPROVED one, and hasLicense
 * looks for APPROVED. Every change calls setDirty so the game writes the data. save flattens all
 * entries into one "Licenses" list and load rebuilds the map from it. get returns the single
 * instance held in the overworld's data storage.
 */
package com.solvabex.racconmoney;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jetbrains.annotations.NotNull;

public class LicenseData extends SavedData {
    public enum LicenseType {
        MARKET,
        BANKA,
        DOVIZCI
    }

    public enum LicenseStatus {
        PENDING, APPROVED, REJECTED, REVOKED
    }

    public static class LicenseEntry {
        public String playerName;
        public LicenseType type;
        public LicenseStatus status;

        public LicenseEntry(String playerName, LicenseType type, LicenseStatus status) {
            this.playerName = playerName;
            this.type = type;
            this.status = status;
        }
    }

    /**
     * Key is the lowercased player name, so lookups ignore case; one list can hold several entries
     * of the same type, e.g. an old REJECTED one followed by a new PENDING one.
     */
    private final Map<String, List<LicenseEntry>> licenses = new HashMap<>();

    /**
     * A PENDING or APPROVED entry of this type blocks a new application, while REJECTED or REVOKED
     * entries allow another one to be appended.
     */
    public boolean applyLicense(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.computeIfAbsent(key, k -> new ArrayList<>());
        
        for (LicenseEntry entry : list) {
            if (entry.type == type && (entry.status == LicenseStatus.PENDING || entry.status == LicenseStatus.APPROVED)) {
                return false; // Already applied or has license
            }
        }
        
        // The name keeps its original case for display; only the map key is lowercased.
        list.add(new LicenseEntry(playerName, type, LicenseStatus.PENDING));
        this.setDirty();
        return true;
    }

    /**
     * Changes the first PENDING entry of this type; applyLicense lets at most one exist per type,
     * so that is normally the only one.
     */
    public boolean approveLicense(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.get(key);
        if (list != null) {
            for (LicenseEntry entry : list) {
                if (entry.type == type && entry.status == LicenseStatus.PENDING) {
                    entry.status = LicenseStatus.APPROVED;
                    this.setDirty();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean rejectLicense(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.get(key);
        if (list != null) {
            for (LicenseEntry entry : list) {
                if (entry.type == type && entry.status == LicenseStatus.PENDING) {
                    entry.status = LicenseStatus.REJECTED;
                    this.setDirty();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only an APPROVED entry can be revoked; afterwards applyLicense accepts a fresh application
     * for the same type.
     */
    public boolean revokeLicense(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.get(key);
        if (list != null) {
            for (LicenseEntry entry : list) {
                if (entry.type == type && entry.status == LicenseStatus.APPROVED) {
                    entry.status = LicenseStatus.REVOKED;
                    this.setDirty();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasLicense(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.get(key);
        if (list != null) {
            for (LicenseEntry entry : list) {
                if (entry.type == type && entry.status == LicenseStatus.APPROVED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the status of the oldest entry of this type in insertion order, or null when the
     * player has none.
     */
    public LicenseStatus getLicenseStatus(String playerName, LicenseType type) {
        String key = playerName.toLowerCase();
        List<LicenseEntry> list = licenses.get(key);
        if (list != null) {
            for (LicenseEntry entry : list) {
                if (entry.type == type) {
                    return entry.status;
                }
            }
        }
        return null;
    }

    /**
     * The list holds the stored entry objects themselves, so changing their status here bypasses
     * setDirty.
     */
    public List<LicenseEntry> getPendingApplications() {
        List<LicenseEntry> pending = new ArrayList<>();
        for (List<LicenseEntry> list : licenses.values()) {
            for (LicenseEntry entry : list) {
                if (entry.status == LicenseStatus.PENDING) {
                    pending.add(entry);
                }
            }
        }
        return pending;
    }

    /**
     * The map key is not written; load derives it again from PlayerName.
     */
    public @NotNull CompoundTag save(@NotNull CompoundTag tag) {
        ListTag listTag = new ListTag();
        for (List<LicenseEntry> list : licenses.values()) {
            for (LicenseEntry entry : list) {
                CompoundTag c = new CompoundTag();
                c.putString("PlayerName", entry.playerName);
                c.putString("Type", entry.type.name());
                c.putString("Status", entry.status.name());
                listTag.add(c);
            }
        }
        tag.put("Licenses", listTag);
        return tag;
    }

    /**
     * A missing "Licenses" list yields empty data, and valueOf throws IllegalArgumentException for
     * an unknown or empty name, which drops only that one entry.
     */
    public static LicenseData load(CompoundTag tag) {
        LicenseData data = new LicenseData();
        ListTag listTag = tag.getListOrEmpty("Licenses");
        for (int i = 0; i < listTag.size(); ++i) {
            CompoundTag c = listTag.getCompoundOrEmpty(i);
            try {
                String name = c.getStringOr("PlayerName", "");
                LicenseType type = LicenseType.valueOf(c.getStringOr("Type", ""));
                LicenseStatus status = LicenseStatus.valueOf(c.getStringOr("Status", ""));
                data.licenses.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<>()).add(new LicenseEntry(name, type, status));
            } catch (IllegalArgumentException e) {
                // ignore invalid type or status
            }
        }
        return data;
    }

    /**
     * Converts through a CompoundTag in both directions, reusing load and save.
     */
    public static final Codec<LicenseData> CODEC = CompoundTag.CODEC.xmap(LicenseData::load, data -> data.save(new CompoundTag()));

    public static final SavedDataType<LicenseData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("racconmoney", "racconmoney_license_data"),
            LicenseData::new,
            CODEC,
            null
    );

    /**
     * Every dimension resolves to overworld storage so all share one instance; on the client, or
     * without an overworld, a fresh empty instance is returned whose changes are never saved.
     */
    public static LicenseData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            ServerLevel overworld = serverLevel.getServer().getLevel(Level.OVERWORLD);
            if (overworld != null) {
                return overworld.getDataStorage().computeIfAbsent(TYPE);
            }
        }
        return new LicenseData();
    }
}

/*
 * Keeps the plugin's economy state in memory and persists each kind to its own YAML file under a
 * "data" subfolder of the plugin folder. The state covers players, regions, auction listings,
 * licenses, shop chests, POS machines, ATM positions and tax settings. Block-bound objects are
 * looked up through locKey, which turns a Location into a "world;x;y;z" string; parseLocKey turns
 * those strings back into Locations when shop and POS files are read. saveAll rebuilds every file
 * from the maps alone, so it must not run before loadAll or the on-disk data is replaced by empty
 * state.
 */
package com.solvabex.racconmoney.data;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DataManager {

    private final SolvabexMoneyPlugin plugin;
    private final File dataFolder;

    // ── In-memory state ────────────────────────────────────────────────────
    private final Map<UUID, PlayerData>    players      = new ConcurrentHashMap<>();
    private final Map<UUID, RegionData>    regions      = new ConcurrentHashMap<>();
    private final Map<UUID, AuctionItem>   auctionItems = new ConcurrentHashMap<>();
    /**
     * A synchronized list only locks single calls, so every loop over it below holds its monitor
     * explicitly.
     */
    private final List<LicenseEntry>       licenses     = Collections.synchronizedList(new ArrayList<>());

    // ShopChests:  "world;x;y;z" -> ShopChest
    private final Map<String, ShopChest>   shopChests   = new ConcurrentHashMap<>();
    // PosMachines: "world;x;y;z" -> PosMachine
    private final Map<String, PosMachine>  posMachines  = new ConcurrentHashMap<>();
    // ATMs: set of "world;x;y;z"
    private final Set<String>              atmLocations = Collections.synchronizedSet(new HashSet<>());

    /**
     * Starts from the config default in the constructor, then loadGeneral replaces it with the
     * value in general.yml if that file exists.
     */
    private double taxRate    = 0.0;
    /**
     * -1 is the value kept when general.yml has no entry; this class only stores and persists it.
     */
    private long   lastTaxDay = -1L;

    public DataManager(SolvabexMoneyPlugin plugin) {
        this.plugin     = plugin;
        this.dataFolder = new File(plugin.getDataFolder(), "data");
        // Created up front so the save methods have a folder to write into; the result of mkdirs
        // is not checked.
        if (!dataFolder.exists()) dataFolder.mkdirs();
        taxRate = plugin.getConfig().getDouble("economy.default-tax-rate", 0.0);
    }

    // ── Location key helpers ───────────────────────────────────────────────

    private String locKey(Location loc) {
        // A missing location or world gives the empty key, so lookups miss; anything stored under
        // it is dropped on load because parseLocKey rejects keys without ';'.
        if (loc == null || loc.getWorld() == null) return "";
        // Uses block coordinates, so every point inside one block shares a key, e.g. (10.7, 64.2,
        // -2.5) in "world" gives "world;10;64;-3".
        return loc.getWorld().getName() + ";"
                + loc.getBlockX() + ";"
                + loc.getBlockY() + ";"
                + loc.getBlockZ();
    }

    /**
     * Reverses locKey, returning null when there are fewer than four parts, the world is not
     * loaded, or a coordinate is not an integer.
     */
    private Location parseLocKey(String key) {
        if (key == null || !key.contains(";")) return null;
        String[] parts = key.split(";");
        if (parts.length < 4) return null;
        // Bukkit.getWorld returns null for worlds that are not loaded at the time of parsing.
        World world = Bukkit.getWorld(parts[0]);
        if (world == null) return null;
        try {
            int x = Integer.parseInt(parts[1]);
            int y = Integer.parseInt(parts[2]);
            int z = Integer.parseInt(parts[3]);
            // The rebuilt Location sits on the block corner, so locKey of it reproduces the same
            // key.
            return new Location(world, x, y, z);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ── Player data ────────────────────────────────────────────────────────

    public PlayerData getPlayerData(UUID uuid) { return players.get(uuid); }

    /**
     * Linear, case-insensitive scan of players held in memory only; the first match in map
     * iteration order wins.
     */
    public PlayerData getPlayerData(String name) {
        if (name == null) return null;
        for (PlayerData pd : players.values())
            if (name.equalsIgnoreCase(pd.getName())) return pd;
        return null;
    }

    public PlayerData getOrCreatePlayerData(Player player) {
        // computeIfAbsent makes creation atomic, and a new player gets the configured starting
        // balance (100 if unset); an existing entry keeps its stored name even if the player's
        // name changed.
        return players.computeIfAbsent(player.getUniqueId(),
                uuid -> {
                    PlayerData pd = new PlayerData(uuid, player.getName());
                    pd.setBalance(plugin.getConfig().getInt("currency.starting-balance", 100));
                    return pd;
                });
    }

    /**
     * Returns the live map view, not a copy.
     */
    public Collection<PlayerData> getAllPlayerData() { return players.values(); }

    // ── Regions ────────────────────────────────────────────────────────────

    public Collection<RegionData> getRegions() { return regions.values(); }

    /**
     * Replaces any region with the same id and performs no overlap check; callers use overlaps for
     * that.
     */
    public void addRegion(RegionData region) { regions.put(region.getId(), region); }

    public void removeRegion(UUID id) { regions.remove(id); }

    /**
     * Returns the first region containing the block; map iteration order is unspecified, so if
     * regions overlap, which one is returned is not fixed.
     */
    public RegionData getRegionAt(Location loc) {
        if (loc == null || loc.getWorld() == null) return null;
        int x = loc.getBlockX(), y = loc.getBlockY(), z = loc.getBlockZ();
        String w = loc.getWorld().getName();
        for (RegionData r : regions.values())
            if (r.contains(x, y, z, w)) return r;
        return null;
    }

    /**
     * Builds a new list of regions whose owner matches case-insensitively.
     */
    public List<RegionData> getRegionsByOwner(String owner) {
        List<RegionData> list = new ArrayList<>();
        for (RegionData r : regions.values())
            if (r.getOwner().equalsIgnoreCase(owner)) list.add(r);
        return list;
    }

    /**
     * Axis-aligned box test with inclusive bounds: existing x 0..10 against new minX 10 passes
     * every check, so touching boxes count as overlapping; each region is assumed to have min <=
     * max.
     */
    public boolean overlaps(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, String world) {
        for (RegionData r : regions.values()) {
            // World names are compared case-sensitively here, unlike player names.
            if (!r.getWorldName().equals(world)) continue;
            if (maxX < r.getMinX() || minX > r.getMaxX()) continue;
            if (maxY < r.getMinY() || minY > r.getMaxY()) continue;
            if (maxZ < r.getMinZ() || minZ > r.getMaxZ()) continue;
            return true;
        }
        return false;
    }

    // ── Auction ────────────────────────────────────────────────────────────

    public Collection<AuctionItem> getAuctionItems() { return auctionItems.values(); }

    /**
     * A listing with the same id replaces the old one.
     */
    public void addAuctionItem(AuctionItem item) { auctionItems.put(item.getId(), item); }

    /**
     * Map removal is atomic, so of two removals of one id only one returns true.
     */
    public boolean removeAuctionItem(UUID id) { return auctionItems.remove(id) != null; }

    public AuctionItem getAuctionItem(UUID id) { return auctionItems.get(id); }

    // ── Licenses ───────────────────────────────────────────────────────────

    public List<LicenseEntry> getLicenses() { return licenses; }

    public boolean applyLicense(String playerName, LicenseEntry.LicenseType type) {
        // The first entry matching the name (case-insensitive) and type decides: pending or
        // approved refuses, rejected is reset to pending; with no match a new pending entry is
        // appended.
        synchronized (licenses) {
            for (LicenseEntry entry : licenses) {
                if (entry.getPlayerName().equalsIgnoreCase(playerName) && entry.getType() == type) {
                    if (entry.getStatus() == LicenseEntry.LicenseStatus.PENDING
                            || entry.getStatus() == LicenseEntry.LicenseStatus.APPROVED)
                        return false; // zaten var
                    if (entry.getStatus() == LicenseEntry.LicenseStatus.REJECTED) {
                        entry.setStatus(LicenseEntry.LicenseStatus.PENDING);
                        return true;
                    }
                }
            }
            licenses.add(new LicenseEntry(playerName, type, LicenseEntry.LicenseStatus.PENDING));
            return true;
        }
    }

    /**
     * Unlike applyLicense, approval needs no prior application: if no entry matches, an approved
     * one is created.
     */
    public boolean approveLicense(String playerName, LicenseEntry.LicenseType type) {
        synchronized (licenses) {
            for (LicenseEntry entry : licenses) {
                if (entry.getPlayerName().equalsIgnoreCase(playerName) && entry.getType() == type) {
                    // Returns false when the entry is already approved, so callers can tell a
                    // no-op apart.
                    if (entry.getStatus() != LicenseEntry.LicenseStatus.APPROVED) {
                        entry.setStatus(LicenseEntry.LicenseStatus.APPROVED);
                        return true;
                    }
                    return false;
                }
            }
            licenses.add(new LicenseEntry(playerName, type, LicenseEntry.LicenseStatus.APPROVED));
            return true;
        }
    }

    /**
     * Only changes an existing entry; a player with no entry for the type gets false and nothing
     * is added.
     */
    public boolean rejectLicense(String playerName, LicenseEntry.LicenseType type) {
        synchronized (licenses) {
            for (LicenseEntry entry : licenses) {
                if (entry.getPlayerName().equalsIgnoreCase(playerName) && entry.getType() == type) {
                    if (entry.getStatus() != LicenseEntry.LicenseStatus.REJECTED) {
                        entry.setStatus(LicenseEntry.LicenseStatus.REJECTED);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Removes every matching entry whatever its status, returning true if at least one went.
     */
    public boolean revokeLicense(String playerName, LicenseEntry.LicenseType type) {
        synchronized (licenses) {
            return licenses.removeIf(e
                    -> e.getPlayerName().equalsIgnoreCase(playerName)
                    && e.getType() == type);
        }
    }

    /**
     * Only an approved entry counts; pending or rejected ones return false.
     */
    public boolean hasLicense(String playerName, LicenseEntry.LicenseType type) {
        synchronized (licenses) {
            for (LicenseEntry entry : licenses) {
                if (entry.getPlayerName().equalsIgnoreCase(playerName)
                        && entry.getType() == type
                        && entry.getStatus() == LicenseEntry.LicenseStatus.APPROVED) {
                    return true;
                }
            }
        }
        return false;
    }

    // ── Shop Chests ────────────────────────────────────────────────────────

    public Map<String, ShopChest> getShopChests() { return shopChests; }

    public ShopChest getShopChest(Location loc) {
        // Matches any location in the same block as the stored shop.
        return shopChests.get(locKey(loc));
    }

    public void addShopChest(ShopChest shop) {
        // The key comes from the shop's own location, so a second shop in the same block replaces
        // the first.
        shopChests.put(locKey(shop.getLocation()), shop);
    }

    public void removeShopChest(Location loc) {
        shopChests.remove(locKey(loc));
    }

    // ── POS Machines ───────────────────────────────────────────────────────

    public Map<String, PosMachine> getPosMachines() { return posMachines; }

    public PosMachine getPosMachine(Location loc) {
        return posMachines.get(locKey(loc));
    }

    public void addPosMachine(PosMachine pos) {
        // Same keying as shop chests: one POS machine per block.
        posMachines.put(locKey(pos.getLocation()), pos);
    }

    public void removePosMachine(Location loc) {
        posMachines.remove(locKey(loc));
    }

    // ── ATM Locations ──────────────────────────────────────────────────────

    public boolean isAtm(Location loc) {
        return atmLocations.contains(locKey(loc));
    }

    public void addAtm(Location loc) {
        // Stored as a key string in a set, so adding the same block twice has no effect.
        atmLocations.add(locKey(loc));
    }

    public void removeAtm(Location loc) {
        atmLocations.remove(locKey(loc));
    }

    // ── Tax ────────────────────────────────────────────────────────────────

    public double getTaxRate()                   { return taxRate; }
    /**
     * No range check; the value is kept as given and written out by saveGeneral.
     */
    public void   setTaxRate(double rate)        { this.taxRate = rate; }
    public long   getLastTaxDay()                { return lastTaxDay; }
    public void   setLastTaxDay(long day)        { this.lastTaxDay = day; }

    // ═════════════════════════════════════════════════════════════════════════
    //  LOAD / SAVE
    // ═════════════════════════════════════════════════════════════════════════

    public void loadAll() {
        // Each loader adds into the existing collections without clearing them first; loadGeneral
        // runs after the constructor so a saved tax rate overrides the config default.
        loadPlayers();
        loadRegions();
        loadAuctions();
        loadLicenses();
        loadShops();
        loadPos();
        loadAtms();
        loadGeneral();
    }

    public void saveAll() {
        // Each file is written on its own; a failed write is logged and the remaining files are
        // still saved.
        savePlayers();
        saveRegions();
        saveAuctions();
        saveLicenses();
        saveShops();
        savePos();
        saveAtms();
        saveGeneral();
    }

    // ── Players ────────────────────────────────────────────────────────────

    private void loadPlayers() {
        File file = new File(dataFolder, "players.yml");
        // With no file the map stays empty and players are created on demand by
        // getOrCreatePlayerData.
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Top-level keys are player UUID strings; each section holds that player's fields.
        for (String key : config.getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(key);
                String name = config.getString(key + ".name", "Unknown");
                PlayerData pd = new PlayerData(uuid, name);
                // A stored player missing a balance gets 0, not the starting balance new players
                // receive.
                pd.setBalance(config.getInt(key + ".balance", 0));
                pd.setDebt(config.getInt(key + ".debt", 0));
                pd.setJob(config.getString(key + ".job", "NONE"));
                pd.setJobChanges(config.getInt(key + ".jobChanges", 0));
                pd.setLanguage(config.getString(key + ".language", "NONE"));
                pd.setGuideGiven(config.getBoolean(key + ".guideGiven", false));
                pd.setAdminGuideGiven(config.getBoolean(key + ".adminGuideGiven", false));
                players.put(uuid, pd);
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to load player data: " + key);
            }
        }
    }

    private void savePlayers() {
        File file = new File(dataFolder, "players.yml");
        // The file is rebuilt from the map, so players no longer in memory are not written.
        FileConfiguration config = new YamlConfiguration();
        for (PlayerData pd : players.values()) {
            String key = pd.getUuid().toString();
            config.set(key + ".name",           pd.getName());
            config.set(key + ".balance",        pd.getBalance());
            config.set(key + ".debt",           pd.getDebt());
            config.set(key + ".job",            pd.getJob());
            config.set(key + ".jobChanges",     pd.getJobChanges());
            config.set(key + ".language",       pd.getLanguage());
            config.set(key + ".guideGiven",     pd.isGuideGiven());
            config.set(key + ".adminGuideGiven",pd.isAdminGuideGiven());
        }
        // An IOException is logged, not rethrown, leaving memory unchanged and the old file
        // possibly stale.
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save players.yml: " + e.getMessage()); }
    }

    // ── Regions ────────────────────────────────────────────────────────────

    private void loadRegions() {
        File file = new File(dataFolder, "regions.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            try {
                UUID id     = UUID.fromString(key);
                String owner= config.getString(key + ".owner");
                int minX    = config.getInt(key + ".minX");
                int minY    = config.getInt(key + ".minY");
                int minZ    = config.getInt(key + ".minZ");
                int maxX    = config.getInt(key + ".maxX");
                int maxY    = config.getInt(key + ".maxY");
                int maxZ    = config.getInt(key + ".maxZ");
                String world= config.getString(key + ".world");
                RegionData region = new RegionData(id, owner, minX, minY, minZ, maxX, maxY, maxZ, world);
                // getStringList gives an empty list when the key is absent, so regions without
                // members load fine.
                List<String> members = config.getStringList(key + ".members");
                // Members are added into the collection that getMembers returns.
                region.getMembers().addAll(members);
                regions.put(id, region);
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to load region: " + key);
            }
        }
    }

    private void saveRegions() {
        File file = new File(dataFolder, "regions.yml");
        FileConfiguration config = new YamlConfiguration();
        for (RegionData r : regions.values()) {
            String key = r.getId().toString();
            config.set(key + ".owner",  r.getOwner());
            config.set(key + ".minX",   r.getMinX());
            config.set(key + ".minY",   r.getMinY());
            config.set(key + ".minZ",   r.getMinZ());
            config.set(key + ".maxX",   r.getMaxX());
            config.set(key + ".maxY",   r.getMaxY());
            config.set(key + ".maxZ",   r.getMaxZ());
            config.set(key + ".world",  r.getWorldName());
            config.set(key + ".members",r.getMembers());
        }
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save regions.yml: " + e.getMessage()); }
    }

    // ── Auctions ───────────────────────────────────────────────────────────

    private void loadAuctions() {
        File file = new File(dataFolder, "auctions.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            try {
                UUID id       = UUID.fromString(key);
                // The item is read back through Bukkit's ItemStack serialization, matching
                // config.set on save.
                ItemStack stack = config.getItemStack(key + ".item");
                int price     = config.getInt(key + ".price");
                String seller = config.getString(key + ".seller");
                long timestamp= config.getLong(key + ".timestamp");
                // Listings whose item did not deserialize are dropped without a warning.
                if (stack != null)
                    auctionItems.put(id, new AuctionItem(id, stack, price, seller, timestamp));
            } catch (Exception e) {
                plugin.getLogger().warning("Failed to load auction item: " + key);
            }
        }
    }

    private void saveAuctions() {
        File file = new File(dataFolder, "auctions.yml");
        FileConfiguration config = new YamlConfiguration();
        for (AuctionItem item : auctionItems.values()) {
            String key = item.getId().toString();
            config.set(key + ".item",      item.getStack());
            config.set(key + ".price",     item.getPrice());
            config.set(key + ".seller",    item.getSellerName());
            config.set(key + ".timestamp", item.getListedAt());
        }
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save auctions.yml: " + e.getMessage()); }
    }

    // ── Licenses ───────────────────────────────────────────────────────────

    private void loadLicenses() {
        File file = new File(dataFolder, "licenses.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Entries live under a "licenses" section; their key names are ignored on load.
        ConfigurationSection sec = config.getConfigurationSection("licenses");
        if (sec == null) return;
        for (String key : sec.getKeys(false)) {
            String player  = sec.getString(key + ".player");
            String typeStr = sec.getString(key + ".type");
            String statusStr = sec.getString(key + ".status");
            // valueOf throws for a null or unknown name, and such an entry is silently skipped.
            try {
                LicenseEntry.LicenseType type    = LicenseEntry.LicenseType.valueOf(typeStr);
                LicenseEntry.LicenseStatus status= LicenseEntry.LicenseStatus.valueOf(statusStr);
                licenses.add(new LicenseEntry(player, type, status));
            } catch (Exception ignored) {}
        }
    }

    private void saveLicenses() {
        File file = new File(dataFolder, "licenses.yml");
        FileConfiguration config = new YamlConfiguration();
        // Keys are renumbered item0, item1, ... on every save, so they only record list order.
        int idx = 0;
        // Held for the whole loop because iterating a synchronized list needs its lock.
        synchronized (licenses) {
            for (LicenseEntry entry : licenses) {
                String key = "licenses.item" + idx++;
                config.set(key + ".player",  entry.getPlayerName());
                config.set(key + ".type",    entry.getType().name());
                config.set(key + ".status",  entry.getStatus().name());
            }
        }
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save licenses.yml: " + e.getMessage()); }
    }

    // ── Shop Chests ────────────────────────────────────────────────────────

    private void loadShops() {
        File file = new File(dataFolder, "shops.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Each top-level key is a location key as produced by locKey.
        for (String key : config.getKeys(false)) {
            Location loc = parseLocKey(key);
            // Shops in worlds not loaded are skipped; since saveShops writes only what is in
            // memory, they are absent from the next shops.yml.
            if (loc == null) continue;
            String owner = config.getString(key + ".owner");
            // A missing price defaults to 10 here, whereas POS machines default to 0.
            int price    = config.getInt(key + ".price", 10);
            ItemStack item = config.getItemStack(key + ".item");
            // Stored under the key read from the file, which has the same format locKey produces.
            shopChests.put(key, new ShopChest(loc, owner, price, item));
        }
    }

    private void saveShops() {
        File file = new File(dataFolder, "shops.yml");
        FileConfiguration config = new YamlConfiguration();
        // The location key becomes the YAML section name; it holds ';' separators rather than
        // dots, so each shop stays one top-level section.
        for (Map.Entry<String, ShopChest> entry : shopChests.entrySet()) {
            ShopChest shop = entry.getValue();
            config.set(entry.getKey() + ".owner", shop.getOwnerName());
            config.set(entry.getKey() + ".price", shop.getPrice());
            config.set(entry.getKey() + ".item",  shop.getItemForSale());
        }
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save shops.yml: " + e.getMessage()); }
    }

    // ── POS Machines ───────────────────────────────────────────────────────

    private void loadPos() {
        File file = new File(dataFolder, "pos.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            Location loc = parseLocKey(key);
            if (loc == null) continue;
            String owner = config.getString(key + ".owner");
            // A missing price defaults to 0.
            int price    = config.getInt(key + ".price", 0);
            // POS machines in unloaded worlds were skipped above and so are not written back by
            // savePos.
            posMachines.put(key, new PosMachine(loc, owner, price));
        }
    }

    private void savePos() {
        File file = new File(dataFolder, "pos.yml");
        FileConfiguration config = new YamlConfiguration();
        for (Map.Entry<String, PosMachine> entry : posMachines.entrySet()) {
            PosMachine pos = entry.getValue();
            config.set(entry.getKey() + ".owner", pos.getOwnerName());
            config.set(entry.getKey() + ".price", pos.getPrice());
        }
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save pos.yml: " + e.getMessage()); }
    }

    // ── ATMs ───────────────────────────────────────────────────────────────

    private void loadAtms() {
        File file = new File(dataFolder, "atms.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        List<String> list = config.getStringList("atms");
        // The strings are added as they are, with no parseLocKey check, unlike shops and POS
        // machines.
        atmLocations.addAll(list);
    }

    private void saveAtms() {
        File file = new File(dataFolder, "atms.yml");
        FileConfiguration config = new YamlConfiguration();
        // The set is copied into a list so it is written as a YAML list that getStringList can
        // read back.
        config.set("atms", new ArrayList<>(atmLocations));
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save atms.yml: " + e.getMessage()); }
    }

    // ── General ────────────────────────────────────────────────────────────

    private void loadGeneral() {
        File file = new File(dataFolder, "general.yml");
        if (!file.exists()) return;
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Falls back to the current rate, which is the config default when loaded at startup.
        taxRate    = config.getDouble("taxRate", taxRate);
        // An absent value resets to -1 regardless of the current field.
        lastTaxDay = config.getLong("lastTaxDay", -1L);
    }

    private void saveGeneral() {
        File file = new File(dataFolder, "general.yml");
        FileConfiguration config = new YamlConfiguration();
        config.set("taxRate",    taxRate);
        config.set("lastTaxDay", lastTaxDay);
        try { config.save(file); }
        catch (IOException e) { plugin.getLogger().severe("Could not save general.yml: " + e.getMessage()); }
    }
}

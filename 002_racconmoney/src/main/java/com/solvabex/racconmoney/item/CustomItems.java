/*
 * Builds the plugin's tagged items (banknotes, wallet, credit card, and placeable ATM, shop chest,
 * POS and market-builder items) and later recognises them by a kind string stored in each item's
 * persistent data, not by material or display name. Banknotes also carry a per-item value. The
 * cash helpers multiply that value by stack size to count, take and hand out money held as paper
 * in a player's inventory. Creators and checkers must agree on the kind strings and on the two
 * keys built in the constructor. The ATM listener relies on countCash, takeCash and giveCash to
 * move money between the inventory and the bank balance.
 */
package com.solvabex.racconmoney.item;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds only the two keys, so one instance can serve every caller; the plugin hands it out through
 * getCustomItems, as the ATM listener shows.
 */
public class CustomItems {

    /**
     * Every creator writes the item kind under this key, and every is* check reads only this key,
     * so renaming its string would stop items already held by players from being recognised.
     */
    private final NamespacedKey typeKey;
    /**
     * Holds the per-item money value; only banknotes write it, and readers fall back to 1 when it
     * is missing.
     */
    private final NamespacedKey amountKey;

    public CustomItems(SolvabexMoneyPlugin plugin) {
        this.typeKey = new NamespacedKey(plugin, "solvabex_type");
        this.amountKey = new NamespacedKey(plugin, "solvabex_amount");
    }

    // ---------------- BANKNOTE (LIRA) ----------------

    public ItemStack createBanknote(int count) {
        // The count is clamped to at least 1, so 0 or a negative count still yields one note;
        // there is no upper clamp, which is why giveCash splits amounts into stacks of 64.
        ItemStack item = new ItemStack(Material.PAPER, Math.max(1, count));
        ItemMeta meta = item.getItemMeta();
        // When meta is null the stack is returned untagged, and none of the checkers below would
        // match it.
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&a&lLira Banknotu"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Nakit para birimi."));
            lore.add(MessageUtil.color("&7Bankaya yatırmak için sağ tıklayın"));
            lore.add(MessageUtil.color("&7veya &e/banka yatir &7yazın."));
            meta.setLore(lore);
            // Each creator in this class uses its own custom model data value, running from 1001
            // to 1007.
            meta.setCustomModelData(1001); // Unique CMD
            // Each banknote is worth 1 Lira
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "banknote");
            // countCash and takeCash multiply this stored value by the stack size, so changing it
            // changes what newly made notes are worth; notes already made keep the value stored in
            // them.
            meta.getPersistentDataContainer().set(amountKey, PersistentDataType.INTEGER, 1);
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- WALLET (PORTFÖY) ----------------

    public ItemStack createWallet() {
        ItemStack item = new ItemStack(Material.BUNDLE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&6&lCüzdan"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Sağ tıklandığında nakit para,"));
            lore.add(MessageUtil.color("&7banka hesabı ve meslek detaylarını gösterir."));
            meta.setLore(lore);
            meta.setCustomModelData(1002);
            // The wallet stores only its kind and no value, so the money helpers ignore it.
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "wallet");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- CREDIT CARD (KREDİ KARTI) ----------------

    public ItemStack createCreditCard() {
        ItemStack item = new ItemStack(Material.NAME_TAG);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&b&lKredi Kartı"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7POS cihazlarından banka hesabınızla"));
            lore.add(MessageUtil.color("&7temassız ödeme yapmanızı sağlar."));
            meta.setLore(lore);
            meta.setCustomModelData(1003);
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "credit_card");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- ATM BLOCK GIVER ----------------

    public ItemStack createAtmBlockItem(int count) {
        // Same clamp as for banknotes: any count below 1 gives a single item.
        ItemStack item = new ItemStack(Material.OBSIDIAN, Math.max(1, count));
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&9&lATM Makinesi"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Yere koyarak banka işlemlerini"));
            lore.add(MessageUtil.color("&7yapabileceğiniz bir ATM oluşturun."));
            meta.setLore(lore);
            meta.setCustomModelData(1004);
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "atm_block");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- SHOP CHEST GIVER ----------------

    public ItemStack createShopChestItem(int count) {
        ItemStack item = new ItemStack(Material.CHEST, Math.max(1, count));
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&e&lMarket Sandığı"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Yere koyarak oyunculara eşya satabilirsiniz."));
            lore.add(MessageUtil.color("&c(Market Lisansı gerektirir)"));
            meta.setLore(lore);
            meta.setCustomModelData(1005);
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "shop_chest");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- POS MACHINE GIVER ----------------

    public ItemStack createPosMachineItem(int count) {
        ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR, Math.max(1, count));
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&d&lPOS Cihazı"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Masanıza koyun ve fiyat belirleyin."));
            lore.add(MessageUtil.color("&7Müşteriler kredi kartıyla ödeme yapsın!"));
            meta.setLore(lore);
            meta.setCustomModelData(1006);
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "pos_machine");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- MARKET BUILDER GIVER ----------------

    public ItemStack createMarketBuilderItem() {
        ItemStack item = new ItemStack(Material.BRICKS);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color("&6&lMarket Kurucu Planı"));
            List<String> lore = new ArrayList<>();
            lore.add(MessageUtil.color("&7Kapladığı Alan: &e20 × 16 Blok"));
            lore.add(MessageUtil.color("&7Yükseklik: &e9 Blok"));
            lore.add(MessageUtil.color("&7Yere koyulduğunda hazır bir"));
            lore.add(MessageUtil.color("&7market binasını otomatik inşa eder."));
            meta.setLore(lore);
            meta.setCustomModelData(1007);
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, "market_builder");
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------- UTILS AND CHECKERS ----------------

    public boolean isBanknote(ItemStack item) {
        // Null stacks and stacks without meta are rejected before getItemMeta is called; a stack
        // with no kind tag gets null from get, and equals then yields false.
        if (item == null || !item.hasItemMeta()) return false;
        PersistentDataContainer pdc = item.getItemMeta().getPersistentDataContainer();
        return "banknote".equals(pdc.get(typeKey, PersistentDataType.STRING));
    }

    /**
     * Cash in one stack is the stored value (1 if absent) times the stack amount, e.g. a stack of
     * 40 notes worth 1 gives 40; non-banknotes give 0.
     */
    public int getBanknoteAmount(ItemStack item) {
        if (!isBanknote(item)) return 0;
        PersistentDataContainer pdc = item.getItemMeta().getPersistentDataContainer();
        Integer val = pdc.get(amountKey, PersistentDataType.INTEGER);
        int amount = (val != null) ? val : 1;
        return amount * item.getAmount();
    }

    /**
     * Each checker below follows the isBanknote pattern and differs only in the kind string, which
     * must match the string its creator writes.
     */
    public boolean isWallet(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "wallet".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    public boolean isCreditCard(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "credit_card".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    public boolean isAtmBlockItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "atm_block".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    public boolean isShopChestItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "shop_chest".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    public boolean isPosMachineItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "pos_machine".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    public boolean isMarketBuilderItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return "market_builder".equals(item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING));
    }

    /**
     * Kasada (envanterde) toplam nakit paranın miktarını döndürür.
     */
    public int countCash(Player player) {
        // Sums every slot holding a banknote; empty slots come back null and isBanknote skips
        // them.
        int total = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (isBanknote(item)) {
                total += getBanknoteAmount(item);
            }
        }
        return total;
    }

    /**
     * Oyuncunun envanterinden belirtilen miktarda nakit parayı çeker.
     * Gerekli miktarı karşılayacak şekilde kağıtları küçültür/siler.
     * @return Başarılı bir şekilde çekilen para miktarını döndürür (veya eksik kalan mevcut para miktarını)
     */
    public int takeCash(Player player, int amount) {
        // Walks the slots in order, taking whole notes from each banknote stack until the running
        // total reaches amount. For example, 150 requested with three stacks of 64 notes worth 1:
        // the first stack gives 64 and its slot is cleared, the second gives 64 (128 taken), and
        // the third needs 22 and drops from 64 to 42, returning 150. If the inventory holds less,
        // the loop runs out of slots and returns what it found.
        if (amount <= 0) return 0;
        int taken = 0;
        
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (taken >= amount) break;
            ItemStack stack = contents[i];
            if (!isBanknote(stack)) continue;
            
            int perItemVal = 1;
            Integer stored = stack.getItemMeta().getPersistentDataContainer().get(amountKey, PersistentDataType.INTEGER);
            if (stored != null) perItemVal = stored;
            
            int needed = amount - taken;
            
            // How many items do we need to consume to get at least `needed` amount?
            int itemsToTake = (int) Math.ceil((double) needed / perItemVal);
            itemsToTake = Math.min(stack.getAmount(), itemsToTake);
            
            taken += (itemsToTake * perItemVal);
            
            // A stack that is used up is removed by clearing its slot; otherwise only its count is
            // lowered.
            if (stack.getAmount() <= itemsToTake) {
                player.getInventory().setItem(i, null);
            } else {
                stack.setAmount(stack.getAmount() - itemsToTake);
            }
        }
        
        return taken;
    }

    /**
     * Oyuncuya nakit para verir. 64 sınırını geçerse otomatik para kağıdı istif eder.
     */
    public void giveCash(Player player, int amount) {
        // The amount is split into stacks of at most 64 notes, e.g. 150 becomes 64, 64 and 22,
        // each made by createBanknote and added to the inventory.
        if (amount <= 0) return;
        int remaining = amount;
        
        while (remaining > 0) {
            int stackCount = Math.min(64, remaining);
            ItemStack stack = createBanknote(stackCount);
            
            Map<Integer, ItemStack> left = player.getInventory().addItem(stack);
            if (!left.isEmpty()) {
                // If inventory is full, drop the rest on the floor
                player.getWorld().dropItemNaturally(player.getLocation(), stack);
            }
            
            // remaining falls by the created stack size whether the stack went into the inventory
            // or onto the ground, so the loop always ends after ceil(amount / 64) passes.
            remaining -= stackCount;
        }
    }
}

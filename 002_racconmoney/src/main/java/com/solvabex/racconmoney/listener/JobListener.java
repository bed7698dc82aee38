/*
 * Pays players into their bank balance for work that matches their stored job. Paid actions are
 * breaking blocks, killing mobs, fishing, picking up apples, crafting equipment and taking ingots
 * from furnaces. The handlers run at MONITOR priority and skip cancelled events, so they pay only
 * for actions that go through. Creative-mode players are never paid. Each payout goes through
 * reward, which adds to the balance and sends a Turkish and an English text. A location set shared
 * by the two block handlers keeps blocks a player placed from paying when broken.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class JobListener implements Listener {

    private final SolvabexMoneyPlugin plugin;
    /**
     * Lira paid per broken block for the MADENCI job, for example 50 for DIAMOND_ORE. onBlockPlace
     * also uses its keys to decide which placed blocks to remember.
     */
    private static final Map<Material, Integer> ORE_REWARDS = new HashMap<>();
    /**
     * Lira paid per kill for the AVCI job. Types not listed here pay 0, unless the animal default
     * in onEntityKill applies.
     */
    private static final Map<EntityType, Integer> MOB_REWARDS = new HashMap<>();
    /** Where players placed blocks that pay when broken; breaking one pays nothing. */
    private final Set<Location> placedBlocks = new HashSet<>();

    static {
        // Maden Kazançları
        ORE_REWARDS.put(Material.COAL_ORE, 2);
        ORE_REWARDS.put(Material.DEEPSLATE_COAL_ORE, 2);
        ORE_REWARDS.put(Material.COPPER_ORE, 3);
        ORE_REWARDS.put(Material.DEEPSLATE_COPPER_ORE, 3);
        ORE_REWARDS.put(Material.NETHER_QUARTZ_ORE, 3);
        ORE_REWARDS.put(Material.LAPIS_ORE, 4);
        ORE_REWARDS.put(Material.DEEPSLATE_LAPIS_ORE, 4);
        ORE_REWARDS.put(Material.REDSTONE_ORE, 3);
        ORE_REWARDS.put(Material.DEEPSLATE_REDSTONE_ORE, 3);
        ORE_REWARDS.put(Material.IRON_ORE, 5);
        ORE_REWARDS.put(Material.DEEPSLATE_IRON_ORE, 5);
        ORE_REWARDS.put(Material.GOLD_ORE, 10);
        ORE_REWARDS.put(Material.DEEPSLATE_GOLD_ORE, 10);
        ORE_REWARDS.put(Material.NETHER_GOLD_ORE, 4);
        ORE_REWARDS.put(Material.EMERALD_ORE, 75);
        ORE_REWARDS.put(Material.DEEPSLATE_EMERALD_ORE, 75);
        ORE_REWARDS.put(Material.DIAMOND_ORE, 50);
        ORE_REWARDS.put(Material.DEEPSLATE_DIAMOND_ORE, 50);
        ORE_REWARDS.put(Material.ANCIENT_DEBRIS, 150);

        // Avcı Kazançları
        MOB_REWARDS.put(EntityType.ZOMBIE, 3);
        MOB_REWARDS.put(EntityType.HUSK, 3);
        MOB_REWARDS.put(EntityType.DROWNED, 3);
        MOB_REWARDS.put(EntityType.SKELETON, 3);
        MOB_REWARDS.put(EntityType.STRAY, 3);
        MOB_REWARDS.put(EntityType.CREEPER, 5);
        MOB_REWARDS.put(EntityType.SPIDER, 2);
        MOB_REWARDS.put(EntityType.CAVE_SPIDER, 2);
        MOB_REWARDS.put(EntityType.ENDERMAN, 10);
        MOB_REWARDS.put(EntityType.WITCH, 12);
        MOB_REWARDS.put(EntityType.SLIME, 1);
        MOB_REWARDS.put(EntityType.MAGMA_CUBE, 1);
        // Zor Moblar
        MOB_REWARDS.put(EntityType.BLAZE, 6);
        MOB_REWARDS.put(EntityType.GHAST, 15);
        MOB_REWARDS.put(EntityType.WITHER_SKELETON, 10);
        MOB_REWARDS.put(EntityType.PIGLIN_BRUTE, 15);
        MOB_REWARDS.put(EntityType.RAVAGER, 40);
        MOB_REWARDS.put(EntityType.EVOKER, 50);
        MOB_REWARDS.put(EntityType.PHANTOM, 5);
        // Dev Mobları (Büyük Ödüller!)
        MOB_REWARDS.put(EntityType.WARDEN, 500); // Dev Ödül!
        MOB_REWARDS.put(EntityType.WITHER, 300);
        MOB_REWARDS.put(EntityType.ENDER_DRAGON, 1000); // Efsanevi Ödül!
    }

    public JobListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Amounts of zero or below are dropped without a message. Otherwise the balance grows first
     * and then both texts are passed with the PlayerData to MessageUtil.sendMessage.
     */
    private void reward(Player player, PlayerData data, int amount, String reasonTR, String reasonEN) {
        if (amount <= 0) return;
        data.addBalance(amount);
        MessageUtil.sendMessage(player, data, 
            "&a[Meslek] &e" + reasonTR + " &ayaptığın için &e" + amount + " Lira &akazandın!",
            "&a[Job] &aEarned &e" + amount + " Lira &afor &e" + reasonEN + "&a!");
    }

    // Blocks that pay when broken are remembered where a player places them. Crops that must
    // grow before they pay are not among them.
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        // Match by material name suffix, so OAK_LOG, STRIPPED_BIRCH_WOOD and CRIMSON_STEM are all
        // tracked. The test mirrors the ore and wood checks in onBlockBreak.
        Material mat = event.getBlock().getType();
        String name = mat.name();
        if (ORE_REWARDS.containsKey(mat) || name.endsWith("_LOG") || name.endsWith("_WOOD") || name.endsWith("_STEM")
                || mat == Material.MELON || mat == Material.PUMPKIN || mat == Material.SUGAR_CANE) {
            // The set lives only in this listener's memory and has no size limit. An entry leaves
            // it only when that location is broken.
            placedBlocks.add(event.getBlock().getLocation());
        }
    }

    // 1. Madenci, Oduncu ve Çiftçi: Blok Kırma
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // The entry is removed before the creative and job checks, so any break clears a placed
        // location, even one that pays nothing.
        if (placedBlocks.remove(event.getBlock().getLocation())) return;
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        String job = data.getJob();

        // Jobs are compared without regard to case. Each job branch below returns, so one break
        // pays for at most one job.
        if (job.equalsIgnoreCase("NONE")) return;

        Block block = event.getBlock();
        Material mat = block.getType();

        // Madenci
        if (job.equalsIgnoreCase("MADENCI")) {
            if (ORE_REWARDS.containsKey(mat)) {
                int amount = ORE_REWARDS.get(mat);
                reward(player, data, amount, "Maden Kazısı (" + mat.name() + ")", "Mining (" + mat.name() + ")");
            }
            return;
        }

        // Oduncu
        if (job.equalsIgnoreCase("ODUNCU")) {
            // A suffix match pays a flat 2. For example, OAK_LOG, OAK_WOOD and CRIMSON_STEM each
            // give 2 Lira.
            if (mat.name().endsWith("_LOG") || mat.name().endsWith("_WOOD") || mat.name().endsWith("_STEM")) {
                reward(player, data, 2, "Odun Kesimi", "Chopping Wood");
            }
            return;
        }

        // Çiftçi (Ekin Hasadı)
        if (job.equalsIgnoreCase("CIFTCI")) {
            // Every block with Ageable data but sugar cane (whose grown columns keep a low age)
            // and cocoa takes this branch alone. It pays 3 only at maximum age, and younger growth
            // pays nothing. Cocoa pays 4, also only at maximum age.
            if (mat != Material.SUGAR_CANE && mat != Material.COCOA && block.getBlockData() instanceof Ageable) {
                Ageable ageable = (Ageable) block.getBlockData();
                if (ageable.getAge() == ageable.getMaximumAge()) {
                    reward(player, data, 3, "Ekin Hasadı", "Harvesting Crops");
                }
            } else if (mat == Material.MELON || mat == Material.PUMPKIN || mat == Material.COCOA
                    && block.getBlockData() instanceof Ageable ageable && ageable.getAge() == ageable.getMaximumAge()) {
                reward(player, data, 4, "Hasat", "Harvesting");
            } else if (mat == Material.SUGAR_CANE) {
                reward(player, data, 1, "Şeker Kamışı Hasadı", "Harvesting Sugar Cane");
            }
        }
    }

    // 2. Avcı: Mob Öldürme
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityKill(EntityDeathEvent event) {
        LivingEntity victim = event.getEntity();
        Player killer = victim.getKiller();

        // getKiller is null unless a player made the kill, so deaths from other causes pay
        // nothing.
        if (killer == null || killer.getGameMode() == GameMode.CREATIVE) return;

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(killer);
        if (!data.getJob().equalsIgnoreCase("AVCI")) return;

        EntityType type = victim.getType();
        int reward = MOB_REWARDS.getOrDefault(type, 0);

        // Listede olmayan hayvanlar için varsayılan ödül
        if (reward == 0 && victim instanceof Animals) {
            reward = 4;
        }

        if (reward > 0) {
            // The mob's name goes into both texts, so a renamed mob shows its custom name.
            reward(killer, data, reward, victim.getName() + " Avlama", "Hunting " + victim.getName());
        }
    }

    // 3. Balıkçı: Balık Tutma
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onFish(PlayerFishEvent event) {
        // Only the state where a catch is reeled in pays. Casting, biting and failed reels are
        // ignored.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH) return;

        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        // Each catch pays a flat 8 Lira, whatever is caught.
        if (data.getJob().equalsIgnoreCase("BALIKCI")) {
            reward(player, data, 8, "Balık Tutma", "Catching Fish");
        }
    }

    // Çiftçi: Elma Toplama
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onApplePickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (player.getGameMode() == GameMode.CREATIVE) return;
            
            PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
            // Apple pickups pay the CIFTCI job on top of its crop payouts in onBlockBreak.
            if (data.getJob().equalsIgnoreCase("CIFTCI")) {
                ItemStack is = event.getItem().getItemStack();
                if (is.getType() == Material.APPLE && event.getItem().getThrower() == null) {
                    // Pays 2 per apple in the picked-up stack. A stack of 3 pays 6. Apples that a
                    // player threw pay nothing, so the same apples never pay twice.
                    reward(player, data, 2 * is.getAmount(), "Elma Toplama", "Gathering Apples");
                }
            }
        }
    }

    // 4. Demirci: Elde Üretim ve Eritme
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            if (player.getGameMode() == GameMode.CREATIVE) return;

            PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
            if (!data.getJob().equalsIgnoreCase("DEMIRCI")) return;

            // Only the result's material name is checked, not its amount. One matching craft event
            // pays a flat 10.
            ItemStack result = event.getRecipe().getResult();
            // The checks below use substring matching, so IRON_SWORD, DIAMOND_PICKAXE and
            // GOLDEN_AXE all match.
            String name = result.getType().name();

            // Alet/Silah/Zırh ise 10 Lira ver
            if (name.contains("SWORD") || name.contains("PICKAXE") || name.contains("AXE") || name.contains("SHOVEL") ||
                name.contains("HOE") || name.contains("HELMET") || name.contains("CHESTPLATE") ||
                name.contains("LEGGINGS") || name.contains("BOOTS") || name.contains("SHIELD")) {
                reward(player, data, 10, "Ekipman Üretimi", "Crafting Equipment");
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSmelt(FurnaceExtractEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        if (!data.getJob().equalsIgnoreCase("DEMIRCI")) return;

        Material item = event.getItemType();
        // Only iron, gold and copper ingots pay. Other furnace output, such as cooked food, is
        // ignored.
        if (item == Material.IRON_INGOT || item == Material.GOLD_INGOT || item == Material.COPPER_INGOT) {
            // Eritilen her külçe için 2 Lira
            int total = 2 * event.getItemAmount();
            // Pays 2 per ingot taken out, for example 16 iron ingots pay 32 Lira.
            reward(player, data, total, "Cevher Eritme", "Smelting Ores");
        }
    }
}

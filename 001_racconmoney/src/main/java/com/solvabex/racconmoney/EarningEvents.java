/*
 * Pays in-game money to players for job-specific actions by listening to Forge server events:
 * breaking listed ore, log or farm blocks, killing listed mobs, fishing, crafting gear and
 * smelting ingots. Four static tables, filled once in the static block, map blocks or mob classes
 * to amounts, while fishing, crafting and smelting use fixed amounts. Every handler follows the
 * same order: skip the client side and creative players, load MoneyData for the player's level,
 * and require the job string stored under the player's name to match one job ignoring case. It
 * then adds the reward to the balance and sends a chat line showing it. Balances and jobs are
 * keyed by the player's name string, not by UUID.
 */
package com.solvabex.racconmoney;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enderman;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.cubemob.MagmaCube;
import net.minecraft.world.entity.monster.cubemob.Slime;
import net.minecraft.world.entity.monster.illager.Evoker;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.Stray;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EarningEvents {

    /**
     * Amounts are whole Lira added per broken block, and lookups use the exact Block, so an
     * unlisted block pays nothing; for example a DEEPSLATE_DIAMOND_ORE broken by a "madenci" adds
     * 50.
     */
    private static final Map<Block, Integer> ORE_REWARDS = new HashMap<>();
    /**
     * Keyed by class and matched with isInstance in onLivingDeath, so a key also matches every
     * subclass of it. If one key class extends another, keep their amounts equal, because HashMap
     * iteration order decides which entry is found first.
     */
    private static final Map<Class<? extends LivingEntity>, Integer> MOB_REWARDS = new HashMap<>();
    /**
     * Only these log blocks pay; any other wood block falls through every branch of onBlockBreak.
     */
    private static final Map<Block, Integer> WOOD_REWARDS = new HashMap<>();
    /**
     * Paid once per block broken; only entries that are CropBlock instances are further gated on
     * full growth in onBlockBreak.
     */
    private static final Map<Block, Integer> FARM_REWARDS = new HashMap<>();

    static {
        // Maden Ödülleri
        ORE_REWARDS.put(Blocks.COAL_ORE, 2);
        ORE_REWARDS.put(Blocks.DEEPSLATE_COAL_ORE, 2);
        ORE_REWARDS.put(Blocks.COPPER_ORE, 3);
        ORE_REWARDS.put(Blocks.DEEPSLATE_COPPER_ORE, 3);
        ORE_REWARDS.put(Blocks.NETHER_QUARTZ_ORE, 3);
        ORE_REWARDS.put(Blocks.LAPIS_ORE, 4);
        ORE_REWARDS.put(Blocks.DEEPSLATE_LAPIS_ORE, 4);
        ORE_REWARDS.put(Blocks.REDSTONE_ORE, 3);
        ORE_REWARDS.put(Blocks.DEEPSLATE_REDSTONE_ORE, 3);
        ORE_REWARDS.put(Blocks.IRON_ORE, 5);
        ORE_REWARDS.put(Blocks.DEEPSLATE_IRON_ORE, 5);
        ORE_REWARDS.put(Blocks.GOLD_ORE, 10);
        ORE_REWARDS.put(Blocks.DEEPSLATE_GOLD_ORE, 10);
        ORE_REWARDS.put(Blocks.NETHER_GOLD_ORE, 4);
        ORE_REWARDS.put(Blocks.EMERALD_ORE, 75);
        ORE_REWARDS.put(Blocks.DEEPSLATE_EMERALD_ORE, 75);
        ORE_REWARDS.put(Blocks.DIAMOND_ORE, 50);
        ORE_REWARDS.put(Blocks.DEEPSLATE_DIAMOND_ORE, 50);
        ORE_REWARDS.put(Blocks.ANCIENT_DEBRIS, 150);

        // Avcılık (Mob Öldürme) Ödülleri
        MOB_REWARDS.put(Zombie.class, 3);
        MOB_REWARDS.put(Husk.class, 3);
        MOB_REWARDS.put(Drowned.class, 3);
        MOB_REWARDS.put(Skeleton.class, 3);
        MOB_REWARDS.put(Stray.class, 3);
        MOB_REWARDS.put(Creeper.class, 5);
        MOB_REWARDS.put(Spider.class, 2);
        MOB_REWARDS.put(CaveSpider.class, 2);
        MOB_REWARDS.put(Enderman.class, 10);
        MOB_REWARDS.put(Witch.class, 12);
        MOB_REWARDS.put(Slime.class, 1);
        MOB_REWARDS.put(MagmaCube.class, 1);

        // Nether Mobs
        MOB_REWARDS.put(Blaze.class, 6);
        MOB_REWARDS.put(Ghast.class, 15);
        MOB_REWARDS.put(WitherSkeleton.class, 10);
        MOB_REWARDS.put(PiglinBrute.class, 15);

        // Raid Mobs & Phantom
        MOB_REWARDS.put(Ravager.class, 40);
        MOB_REWARDS.put(Evoker.class, 50);
        MOB_REWARDS.put(Phantom.class, 5);

        // Boss mobs
        MOB_REWARDS.put(Warden.class, 500);
        MOB_REWARDS.put(WitherBoss.class, 300);
        MOB_REWARDS.put(EnderDragon.class, 1000);

        // Orman (Odun Kesme) Ödülleri
        WOOD_REWARDS.put(Blocks.OAK_LOG, 2);
        WOOD_REWARDS.put(Blocks.SPRUCE_LOG, 2);
        WOOD_REWARDS.put(Blocks.BIRCH_LOG, 2);
        WOOD_REWARDS.put(Blocks.JUNGLE_LOG, 2);
        WOOD_REWARDS.put(Blocks.ACACIA_LOG, 2);
        WOOD_REWARDS.put(Blocks.DARK_OAK_LOG, 2);
        WOOD_REWARDS.put(Blocks.MANGROVE_LOG, 2);
        WOOD_REWARDS.put(Blocks.CHERRY_LOG, 2);

        // Çiftçilik (Tarım Hasadı) Ödülleri
        FARM_REWARDS.put(Blocks.WHEAT, 1);
        FARM_REWARDS.put(Blocks.CARROTS, 1);
        FARM_REWARDS.put(Blocks.POTATOES, 1);
        FARM_REWARDS.put(Blocks.BEETROOTS, 1);
        FARM_REWARDS.put(Blocks.MELON, 2);
        FARM_REWARDS.put(Blocks.PUMPKIN, 2);
        FARM_REWARDS.put(Blocks.SUGAR_CANE, 1);
    }

    // 1. MADEN, ORMAN VE ÇİFTÇİLİK BLOK KIRMA EVENT'İ
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Balances change only on the logical server.
        if (event.getLevel().isClientSide()) return;
        // Breaks by anything other than a ServerPlayer are ignored, and the pattern variable
        // supplies the typed player used for the messages below.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        BlockState state = event.getState();
        Block block = state.getBlock();

        // The tables are checked in the order ore, wood, farm, and only the first match is
        // handled. The creative check sits inside each branch, so unlisted blocks return without
        // loading MoneyData.
        if (ORE_REWARDS.containsKey(block)) {
            if (player.isCreative()) return;
            MoneyData data = MoneyData.get(player.level());
            String job = data.getJob(player.getName().getString());
            // Job names are compared ignoring case, so a stored "Madenci" still earns ore rewards.
            if (!job.equalsIgnoreCase("madenci")) return;

            // Unboxing cannot fail here: containsKey above confirmed the entry, and every stored
            // value is a non-null literal.
            int reward = ORE_REWARDS.get(block);
            data.addBalance(player.getName().getString(), reward);

            player.sendSystemMessage(Component.literal("§a[Maden] §e" + block.getName().getString() + " §akazarak §e" + reward + " Lira §akazandınız!"));
        } else if (WOOD_REWARDS.containsKey(block)) {
            if (player.isCreative()) return;
            MoneyData data = MoneyData.get(player.level());
            String job = data.getJob(player.getName().getString());
            if (!job.equalsIgnoreCase("oduncu")) return;

            int reward = WOOD_REWARDS.get(block);
            data.addBalance(player.getName().getString(), reward);

            player.sendSystemMessage(Component.literal("§a[Orman] §eOdun §akeserek §e" + reward + " Lira §akazandınız!"));
        } else if (FARM_REWARDS.containsKey(block)) {
            if (player.isCreative()) return;
            MoneyData data = MoneyData.get(player.level());
            String job = data.getJob(player.getName().getString());
            if (!job.equalsIgnoreCase("ciftci")) return;
            // A crop pays only when fully grown, so an unripe one broken right after planting earns nothing.
            if (block instanceof CropBlock crop && !crop.isMaxAge(state)) return;

            // Blocks in this table that are not CropBlock instances pay on every break, since the
            // age check above applies only to CropBlock.
            int reward = FARM_REWARDS.get(block);
            data.addBalance(player.getName().getString(), reward);

            player.sendSystemMessage(Component.literal("§a[Tarım] §eMahsul §atoplayarak §e" + reward + " Lira §akazandınız!"));
        }
    }

    // 2. AVCILIK (MOB ÖLDÜRME) EVENT'İ
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Kills are counted on the server only.
        if (victim.level().isClientSide()) return;

        // getEntity gives the causing entity rather than the direct one, so a projectile kill
        // credits its shooter. A death with no entity source or a non-player killer pays nothing.
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof ServerPlayer player)) return;
        if (player.isCreative()) return;

        MoneyData data = MoneyData.get(player.level());
        String job = data.getJob(player.getName().getString());
        // Only "avci" players reach the lookup; everyone else returns before any reward is
        // computed.
        if (!job.equalsIgnoreCase("avci")) return;

        // Stays 0 when no key class matches the victim, which skips both the balance change and
        // the message.
        int rewardAmount = 0;
        // The linear scan stops at the first key class the victim is an instance of; a Creeper
        // victim matches Creeper.class and yields 5.
        for (Map.Entry<Class<? extends LivingEntity>, Integer> entry : MOB_REWARDS.entrySet()) {
            if (entry.getKey().isInstance(victim)) {
                rewardAmount = entry.getValue();
                break;
            }
        }

        if (rewardAmount > 0) {
            data.addBalance(player.getName().getString(), rewardAmount);
            // The entity type's description supplies the name shown in the chat line.
            String victimName = victim.getType().getDescription().getString();
            player.sendSystemMessage(Component.literal("§a[Avcılık] §e" + victimName + " §aöldürerek §e" + rewardAmount + " Lira §akazandınız!"));
        }
    }

    // 3. BALIKÇILIK EVENT'İ
    @SubscribeEvent
    public static void onFished(ItemFishedEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity().isCreative()) return;
        // The cast relies on the fishing entity being a ServerPlayer once the client side has been
        // excluded above.
        ServerPlayer player = (ServerPlayer) event.getEntity();
        MoneyData data = MoneyData.get(player.level());
        if (!data.getJob(player.getName().getString()).equalsIgnoreCase("balikci")) return;

        // A flat 5 per fishing event; the caught stacks are not inspected, so every catch pays the
        // same.
        int reward = 5;
        data.addBalance(player.getName().getString(), reward);
        player.sendSystemMessage(Component.literal("§a[Balıkçı] §eBalık §atutarak §e" + reward + " Lira §akazandınız!"));
    }

    // 4. DEMİRCİLİK EVENT'İ
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity().isCreative()) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();
        MoneyData data = MoneyData.get(player.level());
        if (!data.getJob(player.getName().getString()).equalsIgnoreCase("demirci")) return;

        // Only the item is read, not the stack count, so one craft event pays once whatever the
        // output size.
        Item item = event.getCrafting().getItem();
        // Matching uses the lowercase string form of the item, so gear is recognised by a
        // substring of its name rather than by a type check.
        String itemName = item.toString().toLowerCase();

        // One condition covers all keywords, so a name matching several, such as one containing
        // both "pickaxe" and "axe", still pays 10 once.
        if (itemName.contains("sword") || itemName.contains("pickaxe") || itemName.contains("axe") ||
            itemName.contains("shovel") || itemName.contains("hoe") || itemName.contains("helmet") ||
            itemName.contains("chestplate") || itemName.contains("leggings") || itemName.contains("boots") ||
            itemName.contains("shield")) {

            int reward = 10;
            data.addBalance(player.getName().getString(), reward);
            player.sendSystemMessage(Component.literal("§a[Demirci] §eEkipman §aüreterek §e" + reward + " Lira §akazandınız!"));
        }
    }

    /**
     * Shares the "demirci" job with onItemCrafted but pays per smelting event, and only for the
     * three ingots compared by identity below.
     */
    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity().isCreative()) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();
        MoneyData data = MoneyData.get(player.level());
        if (!data.getJob(player.getName().getString()).equalsIgnoreCase("demirci")) return;

        Item item = event.getSmelting().getItem();
        if (item == Items.IRON_INGOT || item == Items.GOLD_INGOT || item == Items.COPPER_INGOT) {
            // A flat 2 per event; the smelted stack's size is not read.
            int reward = 2;
            data.addBalance(player.getName().getString(), reward);
            player.sendSystemMessage(Component.literal("§a[Demirci] §eMaden §aeriterek §e" + reward + " Lira §akazandınız!"));
        }
    }
}

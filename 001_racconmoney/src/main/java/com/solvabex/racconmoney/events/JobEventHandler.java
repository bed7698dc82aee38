/*
 * Pays players for work done in their chosen job. A job capability is attached to each player
 * entity and carried over when the player respawns after death. Server-side listeners for block
 * breaking, item pickup, kills, fishing, crafting and smelting read that job and credit a fixed
 * sum through giveMoney. Each listener compares the job string against fixed Turkish job keys and
 * ignores any other job. Balances live in MoneyData, keyed by the player's name string, and each
 * payment also sends a chat line with the reason and amount.
 */
package com.solvabex.racconmoney.events;

import com.solvabex.racconmoney.MoneyData;
import com.solvabex.racconmoney.capability.PlayerJobCapability;
import com.solvabex.racconmoney.capability.PlayerJobProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney")
public class JobEventHandler {

    /**
     * The presence check stops a second provider from being added under the same key when the
     * entity already has the capability.
     */
    @SubscribeEvent public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent.Entities event) { if (event.getObject() instanceof Player && !event.getObject().getCapability(PlayerJobProvider.PLAYER_JOB).isPresent()) event.addCapability(Identifier.fromNamespaceAndPath("racconmoney", "player_job"), new PlayerJobProvider()); }
    /**
     * Only a clone caused by death copies the job and its change count to the new player entity;
     * if either entity lacks the capability, nothing is copied.
     */
    @SubscribeEvent public static void onPlayerCloned(PlayerEvent.Clone event) { if (event.isWasDeath()) event.getOriginal().getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(oldStore -> event.getEntity().getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(newStore -> { newStore.setJob(oldStore.getJob()); newStore.setChangeCount(oldStore.getChangeCount()); })); }
    
    /**
     * The amount is added to the balance stored under the player's name in the level's MoneyData,
     * and the message shows the reason and sum, for example 5 Lira for an ore.
     */
    private static void giveMoney(Player player, int amount, String reason) { MoneyData data = MoneyData.get(player.level()); data.addBalance(player.getName().getString(), amount); player.sendSystemMessage(Component.literal("§a[Meslek] §e" + reason + " yaptığın için §a" + amount + " Lira §ekazandın!")); }

    @SubscribeEvent public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side events return early, so payments are made only on the server.
        Player player = event.getPlayer(); if (player == null || player.level().isClientSide()) return;
        BlockState state = event.getState();
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            String job = cap.getJob();
            if (job.equals("MADENCI")) { if (state.is(Tags.Blocks.ORES)) giveMoney(player, 5, "Maden Kazısı"); }
            else if (job.equals("ODUNCU")) { if (state.is(BlockTags.LOGS)) giveMoney(player, 2, "Odun Kesimi"); }
            else if (job.equals("CIFTCI")) {
                Block block = state.getBlock();
                // Crops pay 3 only at full growth, so breaking a young crop earns nothing; melon
                // and pumpkin blocks pay 4 and cocoa pays 3.
                if (block instanceof CropBlock crop) { if (crop.isMaxAge(state)) giveMoney(player, 3, "Ekin Hasadı"); }
                else if (block == Blocks.MELON || block == Blocks.PUMPKIN) giveMoney(player, 4, "Karpuz/Kabak Hasadı");
                else if (block == Blocks.COCOA) giveMoney(player, 3, "Kakao Hasadı");
            }
        });
    }

    @SubscribeEvent public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity(); if (player.level().isClientSide()) return;
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            // Apples pay 2 per item in the picked-up stack, so a stack of 3 earns 6, and only when
            // the item entity has no owner set.
            if (cap.getJob().equals("CIFTCI")) { ItemStack stack = event.getItem().getItem(); if(stack.getItem() == Items.APPLE && event.getItem().getOwner() == null) giveMoney(player, 2 * stack.getCount(), "Elma Toplama"); }
        });
    }

    @SubscribeEvent public static void onEntityKill(LivingDeathEvent event) {
        if (event.getSource().getEntity() instanceof Player player) {
            if (player.level().isClientSide()) return;
            player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
                // Monsters pay 10 and animals 4; a victim that is neither earns nothing.
                if (cap.getJob().equals("AVCI")) { LivingEntity victim = event.getEntity(); if (victim instanceof Monster) giveMoney(player, 10, "Canavar Avı"); else if (victim instanceof Animal) giveMoney(player, 4, "Hayvan Avı"); }
            });
        }
    }

    @SubscribeEvent public static void onItemFished(ItemFishedEvent event) {
        Player player = event.getEntity(); if (player.level().isClientSide()) return;
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            // Pay is 8 per entry in the drop list, so a catch with two drops earns 16; an empty
            // list pays nothing.
            if (cap.getJob().equals("BALIKCI")) { int count = event.getDrops().size(); if(count > 0) giveMoney(player, 8 * count, "Balık/Eşya Tutma"); }
        });
    }

    @SubscribeEvent public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity(); if (player.level().isClientSide()) return;
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            // Each sword, pickaxe, axe, shovel or hoe in the crafted stack pays 5, counted from
            // the stack size.
            if (cap.getJob().equals("DEMIRCI")) { ItemStack stack = event.getCrafting(); if (stack.is(ItemTags.SWORDS) || stack.is(ItemTags.PICKAXES) || stack.is(ItemTags.AXES) || stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.HOES)) giveMoney(player, 5 * stack.getCount(), "Zanaatkarlık"); }
        });
    }

    @SubscribeEvent public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        Player player = event.getEntity(); if (player.level().isClientSide()) return;
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            // Iron, gold and copper ingots pay 2 per item in the smelted stack, so taking 10 iron
            // ingots earns 20.
            if (cap.getJob().equals("DEMIRCI")) { ItemStack stack = event.getSmelting(); if (stack.getItem() == Items.IRON_INGOT || stack.getItem() == Items.GOLD_INGOT || stack.getItem() == Items.COPPER_INGOT) giveMoney(player, 2 * stack.getCount(), "Cevher Eritme"); }
        });
    }
}

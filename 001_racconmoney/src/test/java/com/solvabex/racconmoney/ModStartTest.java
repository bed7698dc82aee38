/*
 * Checks that mod startup registered its items, blocks, menu, network channel and creative tab,
 * and that the balance commands reply in the language each player chose.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The loader builds the mod, and the balance commands answer in the player's language. */
class ModStartTest extends InGame {

    @Test
    void startsWithItsRegistriesChannelAndCreativeTab() {
        assertInstanceOf(BanknoteItem.class, SolvabexMoney.LIRA_BANKNOTE.get());
        assertInstanceOf(AtmBlock.class, SolvabexMoney.ATM_BLOCK.get());
        assertNotNull(SolvabexMoney.POS_MENU.get());
        assertNotNull(ShopNetworking.CHANNEL);
        // The mod's creative tab holds seven entries.
        assertEquals(7, game.creativeTab().size());
    }

    @Test
    void paraAndMoneyShowTheBalanceByLanguage() {
        ServerPlayer alice = game.login("Alice");
        ServerPlayer bob = game.login("Bob");
        // Players come in through login and choose their language with dil: 1 gives Turkish
        // replies and 2 gives English ones.
        game.run(alice, "dil 1");
        game.run(bob, "dil 2");
        game.run(alice, "para");
        game.run(bob, "money");
        // The English root is not offered to a player on language 1, so Alice's money command
        // fails as unknown; this is why the check looks at her last message.
        game.run(alice, "money");
        List<String> aliceSaw = game.messages(alice);
        // The replies carry § colour codes, and they are matched literally.
        assertTrue(aliceSaw.contains("§eBanka Bakiyeniz: §a0 Lira"), aliceSaw.toString());
        assertTrue(aliceSaw.get(aliceSaw.size() - 1).startsWith("Unknown or incomplete command"));
        assertTrue(game.messages(bob).contains("§eBank Balance: §a0 Lira"), game.messages(bob).toString());
    }
}

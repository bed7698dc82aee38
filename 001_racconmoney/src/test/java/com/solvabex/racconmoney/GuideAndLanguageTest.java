/*
 * Tests the language prompt on login, the guide books it hands out, language-bound commands and
 * the admin guide. A player's first /dil choice gives a guide book, and later choices give none.
 * The chosen language is kept across restarts, so the prompt does not return. Commands of the
 * other language are unknown to the player, and the admin guide comes only to operators.
 */
package com.solvabex.racconmoney;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The language prompt, guide books once, /dil, and the guide commands. */
class GuideAndLanguageTest extends InGame {

    @Test
    void loginPromptsForALanguageAndTheFirstChoiceGivesTheGuide() {
        // Logging in without a saved language asks for one.
        ServerPlayer alice = game.login("Alice");
        saw(alice, "Select your language: [1] Türkçe | [2] English");
        game.run(alice, "dil 1");
        assertEquals("[Solvabex Money] Ticaret Rehberi envanterine eklendi!", last(alice));
        assertEquals(1, count(alice, Items.WRITTEN_BOOK));
        // Changing language again gives no second book.
        game.run(alice, "dil 2");
        saw(alice, "[Solvabex Money] Language set to English!");
        assertEquals(1, count(alice, Items.WRITTEN_BOOK));
        // After a restart the saved choice means no prompt and no new book.
        restart();
        alice = game.login("Alice");
        assertFalse(game.messages(alice).stream().anyMatch(m -> m.contains("language")), game.messages(alice).toString());
        assertEquals(0, count(alice, Items.WRITTEN_BOOK));
    }

    @Test
    void commandsAnswerOnlyInTheChosenLanguage() {
        ServerPlayer bob = join("Bob", 2);
        game.run(bob, "para");
        // An English player gets the Turkish /para as an unknown command.
        assertEquals("Unknown or incomplete command: para", last(bob));
        game.run(bob, "rehber");
        assertEquals("Unknown or incomplete command: rehber", last(bob));
        game.run(bob, "dil 3");
        // The argument is bounded to 1..2, so 3 fails before the command runs.
        assertEquals("Integer must not be more than 2, found 3", last(bob));
        game.run(bob, "guide");
        assertEquals("[Solvabex Money] Trading Guide has been added to your inventory!", last(bob));
        // The guide command adds a second book to the one from the first choice.
        assertEquals(2, count(bob, Items.WRITTEN_BOOK));
    }

    @Test
    void adminsGetTheAdminGuideOnTheirNextLoginAndByCommand() {
        ServerPlayer admin = game.login("Admin", true);
        game.run(admin, "dil 2");
        // An operator gets the admin guide on the login after choosing a language.
        restart();
        admin = game.login("Admin", true);
        saw(admin, "[Solvabex Money] Admin Management Guide has been added to your inventory!");
        assertEquals(1, count(admin, Items.WRITTEN_BOOK));
        game.run(admin, "adminguide");
        assertEquals("[Solvabex Money] Admin Management Guide received.", last(admin));
        // A third login gives no further book.
        restart();
        admin = game.login("Admin", true);
        assertEquals(0, count(admin, Items.WRITTEN_BOOK));
    }

    @Test
    void adminGuideIsRefusedToPlayers() {
        ServerPlayer alice = join("Alice", 1);
        // For a non-operator the admin command does not exist.
        game.run(alice, "adminrehber");
        assertEquals("Unknown or incomplete command: adminrehber", last(alice));
        game.run(alice, "rehber");
        assertEquals(2, count(alice, Items.WRITTEN_BOOK));
    }
}

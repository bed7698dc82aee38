// Part of the Minecraft + Forge stand-in (not host API): Launcher.
package standin.forge;

import net.minecraft.server.level.ServerPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Console launcher: args are player names (op:NAME joins as operator); each input line
 * "NAME: command" runs as that player, any other line as the console; the server ticks between
 * lines; end of input stops the server.
 */
public final class Launcher {
    public static void main(String[] args) throws IOException {
        StandInGame game = StandInGame.start(Path.of("run", "forge"));
        game.server().setMessageListener((name, text) ->
                System.out.println("[" + (name == null ? "console" : name) + "] " + text.replaceAll("§.", "")));
        for (String arg : args) {
            boolean op = arg.startsWith("op:");
            game.login(op ? arg.substring(3) : arg, op);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int colon = line.indexOf(':');
            ServerPlayer player = colon > 0 ? game.server().getPlayerList().getPlayerByName(line.substring(0, colon).trim()) : null;
            if (player != null) game.run(player, line.substring(colon + 1).trim());
            else game.runConsole(line);
            game.tick(20);
        }
        game.stop();
    }
}

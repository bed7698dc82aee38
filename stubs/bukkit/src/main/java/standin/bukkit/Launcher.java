// Stand-in of the Bukkit API (console launcher of the stand-in server): plain, written from racconmoney's callers.
package standin.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * Starts the server in run/bukkit with the plugin enabled and lets the players named in the
 * arguments join ("op:NAME" as operator). Then each line of standard input runs a command:
 * "NAME: command args" as that player (who joins if new), any other line as the console. Messages
 * print as "[NAME] text" without colour codes. The server ticks 20 times per line; end of input
 * stops it, so the plugin saves its data.
 */
public final class Launcher {
    private static final Map<String, StandInPlayer> PLAYERS = new LinkedHashMap<>();
    private static final Map<List<String>, Integer> PRINTED = new IdentityHashMap<>();

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        File root = new File("run/bukkit");
        root.mkdirs();
        StandInServer server = StandInServer.start(root);
        for (String arg : args) {
            boolean op = arg.startsWith("op:");
            String name = op ? arg.substring(3) : arg;
            PLAYERS.put(name.toLowerCase(Locale.ROOT), server.join(name, op));
        }
        print(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) continue;
            CommandSender sender = server.console();
            int colon = line.indexOf(':');
            String name = colon > 0 ? line.substring(0, colon).trim() : "";
            if (name.matches("\\w{1,16}")) {
                sender = PLAYERS.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> server.join(name));
                line = line.substring(colon + 1).trim();
            }
            System.out.println("> " + (sender == server.console() ? "" : sender.getName() + ": ") + line);
            server.dispatch(sender, line);
            server.tick(20);
            print(server);
        }
        server.stop();
        print(server);
    }

    private static void print(StandInServer server) {
        show("console", server.consoleMessages());
        for (StandInPlayer p : PLAYERS.values()) show(p.getName(), p.messages());
        System.out.flush();
    }

    private static void show(String name, List<String> messages) {
        int from = PRINTED.getOrDefault(messages, 0);
        for (String m : messages.subList(from, messages.size())) {
            System.out.println("[" + name + "] " + m.replaceAll("\u00A7.", ""));
        }
        PRINTED.put(messages, messages.size());
    }
}

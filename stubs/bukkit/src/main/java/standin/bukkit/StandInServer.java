// Stand-in of the Bukkit API (the server, org.bukkit.Server): plain, written from racconmoney's callers.
package standin.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

/**
 * The server: one world named "world", the plugin that plugin.yml on the class path names, its
 * commands, the online players, and a scheduler driven by tick(). Blocks, world time and player
 * inventories are saved under the root folder at stop and read back at the next start.
 */
public final class StandInServer implements Server {
    private final File root;
    private final StandInWorld world = new StandInWorld("world");
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInStructures structures = new StandInStructures();
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> services = new HashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final List<ScheduledTask> tasks = new ArrayList<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;
    private PluginDescriptionFile loading;
    private long currentTick;

    private static final class ScheduledTask {
        final BukkitRunnable task;
        final long period;
        long next;

        ScheduledTask(BukkitRunnable task, long next, long period) {
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }

    private StandInServer(File root) {
        this.root = root;
    }

    /**
     * Starts a server in root: loads the named plain plugins (such as "Vault"), then the plugin of
     * plugin.yml on the class path, and enables them.
     */
    public static StandInServer start(File root, String... extraPluginNames) {
        terseLogging();
        StandInServer server = new StandInServer(root);
        Bukkit.setServer(server);
        server.world.load(server.worldFile());
        for (String name : extraPluginNames) {
            server.load(new PluginDescriptionFile(name, "1.0", JavaPlugin.class.getName()), JavaPlugin.class).setEnabled(true);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the class path");
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            server.plugin = server.load(description, Class.forName(description.getMain(), true, loader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        server.plugin.setEnabled(true);
        return server;
    }

    private JavaPlugin load(PluginDescriptionFile description, Class<?> main) {
        loading = description;
        try {
            JavaPlugin p = main == JavaPlugin.class ? new JavaPlugin() { }
                    : (JavaPlugin) main.getDeclaredConstructor().newInstance();
            pluginManager.add(p);
            return p;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + description.getMain(), e);
        } finally {
            loading = null;
        }
    }

    /** The description of the plugin being built; JavaPlugin's constructor reads it. */
    public PluginDescriptionFile loadingDescription() {
        return loading;
    }

    public File root() {
        return root;
    }

    public JavaPlugin plugin() {
        return plugin;
    }

    public StandInWorld world() {
        return world;
    }

    public CommandSender console() {
        return console;
    }

    /** Every message sent to the console, in order (live). */
    public List<String> consoleMessages() {
        return consoleMessages;
    }

    public StandInPlayer join(String name) {
        return join(name, false);
    }

    /** The player joins (same name, same UUID across restarts) at 0,64,0 of "world"; PlayerJoinEvent fires. */
    public StandInPlayer join(String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (players.containsKey(id)) return players.get(id);
        StandInPlayer player = new StandInPlayer(this, name, id, op, world);
        player.load(playerFile(id));
        players.put(id, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Runs a command line as typed (a leading slash is allowed): the first word is looked up among
     * the plugin.yml command names and aliases and passed on as the label.
     */
    public boolean dispatch(CommandSender sender, String line) {
        String[] parts = line.trim().replaceFirst("^/", "").split("\\s+");
        String label = parts[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        for (Plugin p : pluginManager.plugins()) {
            for (Map.Entry<String, Map<String, Object>> e : p.getDescription().getCommands().entrySet()) {
                Object aliases = e.getValue().get("aliases");
                boolean alias = aliases instanceof List<?> l ? l.contains(label) : label.equals(aliases);
                if (label.equals(e.getKey()) || alias) {
                    run((JavaPlugin) p, e.getKey(), e.getValue(), sender, label, args);
                    return true;
                }
            }
        }
        sender.sendMessage("Unknown command: " + label);
        return false;
    }

    private void run(JavaPlugin owner, String name, Map<String, Object> info, CommandSender sender, String label, String[] args) {
        Object permission = info.get("permission");
        // The permission is tested as one whole node, while Bukkit splits a command permission on
        // ';' and lets the sender through when any one part is held.
        if (permission != null && !sender.hasPermission(permission.toString())) {
            sender.sendMessage(String.valueOf(info.getOrDefault("permission-message", "You do not have permission to use this command.")));
            return;
        }
        PluginCommand command = owner.getCommand(name);
        CommandExecutor executor = command.getExecutor();
        try {
            if ((executor == null || !executor.onCommand(sender, command, label, args)) && info.get("usage") != null) {
                sender.sendMessage(info.get("usage").toString().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            owner.getLogger().log(Level.SEVERE, "Error running /" + label, e);
            sender.sendMessage("An internal error occurred while running this command.");
        }
    }

    /** Ops have every permission; others those plugin.yml declares with default true or "not op". */
    boolean permits(String permission, boolean op) {
        if (op) return true;
        for (Plugin p : pluginManager.plugins()) {
            Map<String, Object> info = p.getDescription().getPermissions().get(permission);
            if (info != null) {
                String def = String.valueOf(info.get("default")).toLowerCase(Locale.ROOT);
                // Only the node's own default is read and child permissions are not followed,
                // whereas in Bukkit holding a parent also grants the children it lists.
                return def.equals("true") || def.equals("not op") || def.equals("notop");
            }
        }
        return false;
    }

    /** Called by BukkitRunnable.runTaskTimer: first run after delay ticks (at least one), then every period. */
    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.add(new ScheduledTask(task, currentTick + Math.max(1, delay), period));
    }

    /** Advances the world clock and runs the due tasks, one tick at a time. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            world.tick();
            for (ScheduledTask t : List.copyOf(tasks)) {
                if (!t.task.isCancelled() && t.next <= currentTick) {
                    try {
                        t.task.run();
                    } catch (RuntimeException e) {
                        plugin.getLogger().log(Level.WARNING, "Task " + t.task.getClass().getSimpleName() + " failed", e);
                    }
                    t.next += t.period;
                }
                if (t.task.isCancelled() || t.period <= 0 && t.next <= currentTick) tasks.remove(t);
            }
        }
    }

    /** Disables the plugins (onDisable), saves world and players, and clears Bukkit's server. */
    public void stop() {
        List<Plugin> loaded = new ArrayList<>(pluginManager.plugins());
        Collections.reverse(loaded);
        for (Plugin p : loaded) ((JavaPlugin) p).setEnabled(false);
        try {
            world.save(worldFile());
            for (StandInPlayer p : players.values()) p.save(playerFile(p.getUniqueId()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            players.clear();
            tasks.clear();
            Bukkit.setServer(null);
        }
    }

    private File worldFile() {
        return new File(root, "world/blocks.yml");
    }

    private File playerFile(UUID id) {
        return new File(root, "world/playerdata/" + id + ".yml");
    }

    // ---- Server API ----

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return new ServicesManager() {
            @Override
            public <T> void register(Class<T> service, T provider, Plugin owner, ServicePriority priority) {
                services.computeIfAbsent(service, k -> new ArrayList<>()).add(new RegisteredServiceProvider<>(provider, priority));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
                return (RegisteredServiceProvider<T>) services.getOrDefault(service, List.of()).stream()
                        .max(Comparator.comparing(RegisteredServiceProvider::getPriority)).orElse(null);
            }
        };
    }

    /**
     * The online player of that name, ignoring case; else the online player whose name starts with
     * it and is the shortest such name; else null.
     */
    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String prefix = name.toLowerCase(Locale.ROOT);
        return players.values().stream().filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(prefix))
                .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
    }

    /** The online player of exactly that name, ignoring case, or null. */
    @Override
    public Player getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public World getWorld(String name) {
        // Matches the world name exactly, while Bukkit looks world names up ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        // An immutable list, while Bukkit returns a fresh, modifiable ArrayList of the worlds.
        return List.of(world);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is not passed on, so it cannot come back as the inventory's holder the way it
        // does through getHolder in Bukkit.
        return new StandInInventory(size, title);
    }

    @Override
    public StructureManager getStructureManager() {
        return structures;
    }

    @Override
    public BukkitScheduler getScheduler() {
        // The owning plugin is ignored, while Bukkit's scheduler throws
        // IllegalPluginAccessException for a plugin that is not enabled.
        return (owner, task) -> schedule(new BukkitRunnable() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, 0);
    }

    /** Log lines read "[logger] message" (level shown when not INFO). */
    private static void terseLogging() {
        Formatter terse = new Formatter() {
            @Override
            public String format(LogRecord r) {
                String level = r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ";
                StringWriter out = new StringWriter();
                out.append('[').append(r.getLoggerName()).append("] ").append(level).append(formatMessage(r)).append('\n');
                if (r.getThrown() != null) r.getThrown().printStackTrace(new PrintWriter(out));
                return out.toString();
            }
        };
        for (Handler h : Logger.getLogger("").getHandlers()) h.setFormatter(terse);
    }
}

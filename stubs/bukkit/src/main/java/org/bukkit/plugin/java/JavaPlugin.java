// Stand-in of the Bukkit API (org.bukkit.plugin.java.JavaPlugin): plain, written from racconmoney's callers.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.bukkit.StandInServer;

/**
 * A plugin's base class. The stand-in server builds the plugin while it is loading its
 * plugin.yml, so the constructor takes the description, server and data folder
 * (<server root>/plugins/<name>) from it.
 */
public abstract class JavaPlugin implements Plugin {
    private final StandInServer server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        server = (StandInServer) Bukkit.getServer();
        description = server.loadingDescription();
        dataFolder = new File(server.root(), "plugins/" + description.getName());
        logger = Logger.getLogger(description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Called by the server: true runs onEnable, false runs onDisable. */
    public final void setEnabled(boolean enable) {
        if (enabled == enable) return;
        enabled = enable;
        if (enable) onEnable();
        else onDisable();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    /** A file in the plugin's jar (its class loader), or null. */
    public final InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    /** Copies config.yml out of the jar into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null) return;
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** config.yml of the data folder, read once. */
    public FileConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    /** The command of that name declared in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        if (!description.getCommands().containsKey(key)) return null;
        return commands.computeIfAbsent(key, k -> new PluginCommand());
    }
}

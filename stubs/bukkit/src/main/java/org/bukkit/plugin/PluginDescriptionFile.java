// Stand-in of the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): plain, written from racconmoney's callers.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml: name, version, main class, commands and permissions. */
public final class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        yaml = map == null ? new LinkedHashMap<>() : map;
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        yaml = new LinkedHashMap<>(Map.of("name", name, "version", version, "main", mainClass));
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    /** Command name to its plugin.yml entries (description, aliases, permission, usage). */
    public Map<String, Map<String, Object>> getCommands() {
        return section("commands");
    }

    /** Permission name to its plugin.yml entries (description, default). */
    public Map<String, Map<String, Object>> getPermissions() {
        return section("permissions");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String key) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (yaml.get(key) instanceof Map<?, ?> m) {
            m.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : Map.of()));
        }
        return out;
    }
}

// Stand-in of the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): plain, written from racconmoney's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

import standin.bukkit.StandInItemMeta;

/**
 * A configuration read from and written to YAML (snakeyaml). An ItemStack is written as a map
 * tagged "==: org.bukkit.inventory.ItemStack", with its type, amount and meta, and read back as one.
 */
public class YamlConfiguration extends FileConfiguration {

    /** Reads the file; a missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // A top level that is not a map gives an empty configuration with no log line; Bukkit
            // logs it as an invalid configuration.
            if (new Yaml().load(reader) instanceof Map<?, ?> root) {
                root.forEach((k, v) -> config.set(String.valueOf(k), fromYaml(v)));
            }
        } catch (IOException | YAMLException e) {
            Logger.getLogger("YamlConfiguration").severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    /** The YAML text of this configuration. */
    public String saveToString() {
        Object tree = toYaml(this);
        if (((Map<?, ?>) tree).isEmpty()) return "";
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(4096);
        return new Yaml(options).dump(tree);
    }

    private static Object toYaml(Object value) {
        if (value instanceof MemorySection section) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : section.getKeys(false)) map.put(key, toYaml(section.get(key)));
            return map;
        }
        if (value instanceof ItemStack stack) return StandInItemMeta.serialize(stack);
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(toYaml(o));
            return out;
        }
        return value;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> map) {
            // Every map with a "==" key goes to the item-stack reader, whatever type it names;
            // Bukkit looks the named type up among its registered serializable classes.
            if (map.containsKey("==")) return StandInItemMeta.deserialize(map);
            MemorySection section = new MemorySection();
            map.forEach((k, v) -> section.set(String.valueOf(k), fromYaml(v)));
            return section;
        }
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(fromYaml(o));
            return out;
        }
        return value;
    }
}

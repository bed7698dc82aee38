// Stand-in of the Bukkit API (a world, org.bukkit.World): plain, written from racconmoney's callers.
package standin.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A world of blocks kept in memory (air where nothing is set), its clock, and the items dropped in
 * it. A chest block keeps its own 27-slot inventory; crops have an age.
 */
public class StandInWorld implements World {
    private static final Map<Material, Integer> CROP_MAX_AGE = Map.of(Material.WHEAT, 7, Material.CARROTS, 7,
            Material.POTATOES, 7, Material.BEETROOTS, 3, Material.COCOA, 2, Material.NETHER_WART, 3, Material.SUGAR_CANE, 15);

    private final String name;
    private final Map<List<Integer>, Cell> blocks = new HashMap<>();
    private final List<ItemStack> dropped = new ArrayList<>();
    private long fullTime;

    private static final class Cell {
        Material type;
        int age;
        StandInInventory chest;
    }

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    public void setFullTime(long time) {
        fullTime = time;
    }

    void tick() {
        fullTime++;
    }

    /** Every stack dropped in this world, as it was when dropped. */
    public List<ItemStack> droppedItems() {
        return dropped;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // Nothing spawns here: a copy goes into droppedItems, and the returned Drop holds the
        // given stack at the exact location with no thrower, whereas Bukkit spawns an item entity
        // at a slightly random offset.
        dropped.add(item.clone());
        return new Drop(item, location, null);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new At(x, y, z);
    }

    /** A block position of this world; reads and writes its cell. */
    final class At implements Block {
        private final List<Integer> pos;

        At(int x, int y, int z) {
            pos = List.of(x, y, z);
        }

        private Cell cell() {
            return blocks.get(pos);
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, pos.get(0), pos.get(1), pos.get(2));
        }

        @Override
        public Material getType() {
            return cell() == null ? Material.AIR : cell().type;
        }

        void setType(Material type) {
            if (type == Material.AIR) {
                blocks.remove(pos);
                return;
            }
            Cell cell = blocks.computeIfAbsent(pos, p -> new Cell());
            if (cell.type == type) return;
            cell.type = type;
            cell.age = 0;
            cell.chest = type == Material.CHEST ? new StandInInventory(27, "Chest") : null;
        }

        void setAge(int age) {
            cell().age = age;
        }

        @Override
        public BlockData getBlockData() {
            Integer max = CROP_MAX_AGE.get(getType());
            // Blocks other than the listed crops get an empty BlockData in this stub, unlike
            // Bukkit, whose block data carries the block's material and properties.
            if (max == null) return new BlockData() { };
            int age = cell().age;
            return new Ageable() {
                @Override
                public int getAge() {
                    return age;
                }

                @Override
                public int getMaximumAge() {
                    return max;
                }
            };
        }

        @Override
        public BlockState getState() {
            Cell cell = cell();
            if (cell != null && cell.chest != null) return (Chest) () -> cell.chest;
            // Only chests get a specific state here; any other block gets an empty BlockState,
            // unlike Bukkit, whose state reports the block's type and location.
            return new BlockState() { };
        }
    }

    // ---- saved with the server, read back at the next start ----

    void save(File file) throws IOException {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("time", fullTime);
        blocks.forEach((pos, cell) -> {
            String key = "blocks." + pos.get(0) + ";" + pos.get(1) + ";" + pos.get(2);
            yaml.set(key + ".type", cell.type.name());
            yaml.set(key + ".age", cell.age);
            if (cell.chest != null) yaml.set(key + ".items", Arrays.asList(cell.chest.getContents()));
        });
        yaml.save(file);
    }

    void load(File file) {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        fullTime = yaml.getLong("time");
        ConfigurationSection section = yaml.getConfigurationSection("blocks");
        if (section == null) return;
        for (String key : section.getKeys(false)) {
            int[] p = Arrays.stream(key.split(";")).mapToInt(Integer::parseInt).toArray();
            At at = new At(p[0], p[1], p[2]);
            at.setType(Material.valueOf(section.getString(key + ".type")));
            at.setAge(section.getInt(key + ".age"));
            if (((org.bukkit.configuration.MemorySection) section).get(key + ".items") instanceof List<?> items) {
                for (int i = 0; i < items.size(); i++) at.cell().chest.setItem(i, (ItemStack) items.get(i));
            }
        }
    }

    // ---- entities the player's actions hand to events ----

    /** A mob that died, with its killer. */
    static class Mob implements LivingEntity {
        private final EntityType type;
        private final Player killer;
        private final Location location;

        Mob(EntityType type, Player killer, Location location) {
            this.type = type;
            this.killer = killer;
            this.location = location;
        }

        @Override
        public Player getKiller() {
            return killer;
        }

        @Override
        public EntityType getType() {
            return type;
        }

        /** "CAVE_SPIDER" reads "Cave Spider". */
        @Override
        public String getName() {
            StringBuilder sb = new StringBuilder();
            for (String w : type.name().toLowerCase(Locale.ROOT).split("_")) {
                sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            }
            return sb.toString();
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public org.bukkit.World getWorld() {
            return location.getWorld();
        }
    }

    static class Animal extends Mob implements Animals {
        Animal(EntityType type, Player killer, Location location) {
            super(type, killer, location);
        }
    }

    /** An item lying in the world, and the player who dropped it (or null). */
    static class Drop implements Item {
        private final ItemStack stack;
        private final Location location;
        private final UUID thrower;

        Drop(ItemStack stack, Location location, UUID thrower) {
            this.stack = stack;
            this.location = location;
            this.thrower = thrower;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }

        @Override
        public UUID getThrower() {
            return thrower;
        }

        @Override
        public EntityType getType() {
            return EntityType.ITEM;
        }

        @Override
        public String getName() {
            return "Item";
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public org.bukkit.World getWorld() {
            return location.getWorld();
        }
    }
}

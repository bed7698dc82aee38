// Stand-in of the Bukkit API (inventories, org.bukkit.inventory.Inventory and PlayerInventory): plain, written from racconmoney's callers.
package standin.bukkit;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots of item stacks. A stack whose amount fell to zero counts as an empty slot. */
public class StandInInventory implements Inventory {
    /**
     * Slots hold cloned stacks. getItem clears slots that are zero or air, and addItem tops up
     * similar stacks before it fills empty ones.
     */
    private final ItemStack[] slots;
    private final String title;

    public StandInInventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    /** The title a view of this inventory shows. */
    public String title() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack s = slots[index];
        if (s != null && (s.getAmount() <= 0 || s.getType() == Material.AIR)) slots[index] = s = null;
        return s;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[slots.length];
        for (int i = 0; i < out.length; i++) out[i] = getItem(i);
        return out;
    }

    /** Slots that addItem fills. */
    int storageSize() {
        return slots.length;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int rest = item.getAmount();
            int max = maxStack(item.getType());
            for (int s = 0; s < storageSize() && rest > 0; s++) {
                ItemStack cur = getItem(s);
                if (cur != null && cur.isSimilar(item) && cur.getAmount() < max) {
                    int put = Math.min(rest, max - cur.getAmount());
                    cur.setAmount(cur.getAmount() + put);
                    rest -= put;
                }
            }
            for (int s = 0; s < storageSize() && rest > 0; s++) {
                if (getItem(s) == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(rest, max));
                    slots[s] = put;
                    rest -= put.getAmount();
                }
            }
            if (rest > 0) {
                item.setAmount(rest);
                left.put(i, item);
            }
        }
        return left;
    }

    /**
     * Limits come only from these names, so every other type gets 64, whereas Bukkit stacks
     * snowballs and eggs to 16 and potions to 1.
     */
    static int maxStack(Material type) {
        String n = type.name();
        if (type == Material.BUNDLE || type == Material.SHIELD || n.endsWith("_SWORD") || n.endsWith("_PICKAXE")
                || n.endsWith("_AXE") || n.endsWith("_SHOVEL") || n.endsWith("_HOE") || n.endsWith("_HELMET")
                || n.endsWith("_CHESTPLATE") || n.endsWith("_LEGGINGS") || n.endsWith("_BOOTS")) return 1;
        return type == Material.WRITTEN_BOOK || type == Material.ENDER_PEARL ? 16 : 64;
    }

    /** A player's inventory: 36 storage slots (0-8 the hotbar, 0 held), armour 36-39, off hand 40. */
    public static class OfPlayer extends StandInInventory implements PlayerInventory {
        public OfPlayer() {
            super(41, "Crafting");
        }

        @Override
        int storageSize() {
            return 36;
        }

        @Override
        public ItemStack getItemInMainHand() {
            // The main hand is always slot 0 here, whereas Bukkit's is whichever hotbar slot the
            // player has selected.
            ItemStack s = getItem(0);
            return s != null ? s : new ItemStack(Material.AIR);
        }

        @Override
        public void setItemInMainHand(ItemStack item) {
            setItem(0, item);
        }

        @Override
        public ItemStack getItemInOffHand() {
            ItemStack s = getItem(40);
            return s != null ? s : new ItemStack(Material.AIR);
        }
    }
}

// Stand-in of the Bukkit API (test hooks on blocks): plain, written from racconmoney's callers.
package standin.bukkit;

import org.bukkit.Material;
import org.bukkit.block.Block;

/** Sets what the real server sets through play: a block's type, a crop's age. */
public final class StandInBlocks {
    private StandInBlocks() {
    }

    /** A chest gets a new empty 27-slot inventory; a crop starts at age 0. */
    public static void setType(Block block, Material type) {
        ((StandInWorld.At) block).setType(type);
    }

    public static void setAge(Block block, int age) {
        ((StandInWorld.At) block).setAge(age);
    }
}

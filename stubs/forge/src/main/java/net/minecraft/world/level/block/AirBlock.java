// Stand-in of Minecraft's AirBlock (host API), plain, written from this project's callers.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties properties) {
        super(properties);
    }
}

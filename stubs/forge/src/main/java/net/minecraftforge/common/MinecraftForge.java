// Stand-in of Forge's MinecraftForge (host API), plain, written from this project's callers.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public class MinecraftForge {
    public static final BusGroup EVENT_BUS = new BusGroup("forge");
}

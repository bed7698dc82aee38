// Stand-in of Forge's Priority (host API), plain, written from this project's callers.
package net.minecraftforge.eventbus.api.listener;

/** Listener priorities: higher values run first; MONITOR listeners run even after a cancellation. */
public final class Priority {
    public static final byte HIGHEST = Byte.MAX_VALUE;
    public static final byte HIGH = 64;
    public static final byte NORMAL = 0;
    public static final byte LOW = -64;
    public static final byte LOWEST = Byte.MIN_VALUE + 1;
    public static final byte MONITOR = Byte.MIN_VALUE;

    private Priority() {
    }
}

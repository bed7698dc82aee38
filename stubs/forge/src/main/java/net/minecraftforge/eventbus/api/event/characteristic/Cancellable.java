// Stand-in of Forge's Cancellable (host API), plain, written from this project's callers.
package net.minecraftforge.eventbus.api.event.characteristic;

/** Marks an event that a listener returning true cancels. */
public interface Cancellable {
}

// Stand-in of Forge's FMLClientSetupEvent (host API), plain, written from this project's callers.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
    /** Runs the work at once: the stand-in has one thread. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

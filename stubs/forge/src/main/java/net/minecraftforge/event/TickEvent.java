// Stand-in of Forge's TickEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;

public class TickEvent {
    public static class ServerTickEvent extends TickEvent {
        public static class Post extends ServerTickEvent {
            private final MinecraftServer server;

            public Post(MinecraftServer server) {
                this.server = server;
            }

            public MinecraftServer server() {
                return server;
            }
        }
    }

    public static class ClientTickEvent extends TickEvent {
        public static class Post extends ClientTickEvent {
        }
    }
}

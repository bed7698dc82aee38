// Stand-in of Forge's Channel (host API), plain, written from this project's callers.
package net.minecraftforge.network;

public class Channel {
    @FunctionalInterface
    public interface VersionTest {
        boolean accepts(int version);

        static VersionTest exact(int version) {
            return v -> v == version;
        }
    }
}

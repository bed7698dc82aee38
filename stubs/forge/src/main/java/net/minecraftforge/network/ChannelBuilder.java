// Stand-in of Forge's ChannelBuilder (host API), plain, written from this project's callers.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    private final Identifier name;
    private int version;
    private Channel.VersionTest acceptedVersions = v -> true;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder acceptedVersions(Channel.VersionTest test) {
        this.acceptedVersions = test;
        return this;
    }

    /** Both sides run this build, so the version test is checked against the channel's own version. */
    public SimpleChannel simpleChannel() {
        if (!acceptedVersions.accepts(version)) throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        return new SimpleChannel(name);
    }
}

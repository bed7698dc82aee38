// Stand-in of Forge's Dist (host API), plain, written from this project's callers.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}

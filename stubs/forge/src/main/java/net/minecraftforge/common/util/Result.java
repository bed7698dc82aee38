// Stand-in of Forge's Result (host API), plain, written from this project's callers.
package net.minecraftforge.common.util;

public enum Result {
    DENY, DEFAULT, ALLOW
}

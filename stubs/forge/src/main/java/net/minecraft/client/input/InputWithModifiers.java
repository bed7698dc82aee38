// Stand-in of Minecraft's InputWithModifiers (host API), plain, written from this project's callers.
package net.minecraft.client.input;

public interface InputWithModifiers {
}

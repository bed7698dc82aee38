// Stand-in of Minecraft's MouseButtonEvent (host API), plain, written from this project's callers.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
}

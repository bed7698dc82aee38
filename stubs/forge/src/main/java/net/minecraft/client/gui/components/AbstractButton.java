// Stand-in of Minecraft's AbstractButton (host API), plain, written from this project's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress(InputWithModifiers input);

    @Override
    public boolean mouseClicked(MouseButtonEvent event) {
        // Any mouse button presses the button here, while Minecraft also checks the button and
        // whether the widget is active and visible.
        onPress(event);
        return true;
    }
}

// Stand-in for the game's Screen: its size and widgets; init, render, clicks and scrolling go through Forge's ScreenEvents.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    public final List<AbstractWidget> widgets = new ArrayList<>();

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, widgets::add));
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this, graphics, mouseX, mouseY, partialTick));
    }

    /** Presses the visible widget under the point. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                // In the game each child handles the click itself, checking the mouse button and
                // playing a sound; here the first visible widget under the point is pressed
                // directly.
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(this, mouseX, mouseY, delta));
    }
}

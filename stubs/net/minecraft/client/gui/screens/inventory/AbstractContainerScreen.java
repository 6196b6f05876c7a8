// Stand-in for the game's AbstractContainerScreen: a screen over a menu's slots, in a 176 x 166 panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private int imageWidth = 176;
    private int imageHeight = 166;
    protected final T menu;

    public AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    public T m_6262_() {
        return menu;
    }
}

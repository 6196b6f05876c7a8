// Stand-in for the game's Slot: a container index shown at a position on a container screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class Slot {
    public final Container f_40218_;
    private final int index;
    public int x;
    public int y;

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int m_150661_() {
        return index;
    }
}

// Stand-in for the game's AbstractContainerMenu: the slots a container screen shows.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
}

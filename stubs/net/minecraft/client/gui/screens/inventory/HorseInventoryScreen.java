// Stand-in for the game's HorseInventoryScreen: the horse's slots (saddle, armor, chest) above the player's 36.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class HorseInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private final AbstractHorse horse;

    public HorseInventoryScreen(AbstractHorse horse, Inventory playerInventory) {
        // The game's screen receives a ready-made horse menu; this stub builds a plain menu and
        // lays out the slots itself.
        super(new AbstractContainerMenu());
        this.horse = horse;
        for (int i = 0; i < horse.inventory.size; i++) {
            menu.f_38839_.add(i < 2 ? new Slot(horse.inventory, i, 8, 18 + i * 18)
                    : new Slot(horse.inventory, i, 80 + (i - 2) % 5 * 18, 18 + (i - 2) / 5 * 18));
        }
        for (int i = 0; i < 36; i++) {
            menu.f_38839_.add(new Slot(playerInventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
        }
    }
}

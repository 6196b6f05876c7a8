// Stand-in for the game's player Inventory: 36 slots of stacks of up to 64.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final ItemStack[] items = new ItemStack[36];

    /** Adds what fits; the stack keeps the rest. False when not all of it fits. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length && stack.getCount() > 0; i++) {
            if (items[i] == null) items[i] = new ItemStack(stack.getItem(), 0);
            if (items[i].getItem() == stack.getItem()) {
                int moved = Math.min(64 - items[i].getCount(), stack.getCount());
                items[i].grow(moved);
                stack.grow(-moved);
            }
        }
        return stack.getCount() == 0;
    }

    public int count(Item item) {
        int count = 0;
        for (ItemStack stack : items) if (stack != null && stack.getItem() == item) count += stack.getCount();
        return count;
    }
}

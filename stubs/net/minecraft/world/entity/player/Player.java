// Stand-in for the game's Player: an inventory, items dropped, and the chat lines the player was sent (also printed).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat " + (level().isClientSide ? "client" : "server") + "] " + message.getString());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        // This stub only records the stack. The game's drop spawns an item entity and returns it.
        dropped.add(stack);
    }
}

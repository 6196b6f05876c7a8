// Stand-in for the game's LocalPlayer: the client's copy of its own player, with the mount jump charge (0..1).
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public float jumpCharge;

    public LocalPlayer(Level level) {
        super(level);
    }

    public float m_108634_() {
        return jumpCharge;
    }

    public void m_5661_(Component message, boolean overlay) {
        sendSystemMessage(message);
    }
}

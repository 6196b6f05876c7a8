// Stand-in for the game's ServerPlayer: a player in a server level, and the entities its client tracks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Set<Entity> tracking = new HashSet<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level();
    }
}

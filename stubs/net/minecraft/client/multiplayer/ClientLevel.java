// Stand-in for the game's ClientLevel: the client's level, holding its copies of the entities it tracks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}

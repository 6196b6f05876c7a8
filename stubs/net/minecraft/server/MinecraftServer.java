// Stand-in for the game's server: an overworld and a nether, its commands, players joining, and ticks.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel();
    public final ServerLevel nether = new ServerLevel();
    /** Starting the server posts RegisterCommandsEvent. */
    public final Commands commands = new Commands();

    public ServerPlayer addPlayer() {
        ServerPlayer player = new ServerPlayer(overworld);
        overworld.addFreshEntity(player);
        return player;
    }

    /** Ticks every entity, then lets the connected client catch up. */
    public void tick() {
        overworld.tick();
        nether.tick();
        if (Minecraft.m_91087_() != null) Minecraft.m_91087_().tick();
    }
}

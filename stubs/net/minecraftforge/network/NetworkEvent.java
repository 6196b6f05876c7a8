// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The one connection runs on the game's thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The player who sent a packet to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Nothing answers a packet on the one connection. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}

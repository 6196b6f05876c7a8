/*
 * Carries a mount's level, experience, personality and perk list to the client. The client handler
 * copies them into the matching entity's persistent data under the same keys that MountPerk and
 * SellMountPacket read. encode and decode must keep the same field order: int, int, float, string,
 * tag.
 */
package com.example.mountleveling.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncMountLevelPacket {
    private final int entityId;
    private final int level;
    private final float exp;
    private final String personality;
    /**
     * A tag wrapping the "MountPerks" list. If it is null or lacks the list, the client clears its
     * perks.
     */
    private final net.minecraft.nbt.CompoundTag perksTag;

    public SyncMountLevelPacket(int entityId, int level, float exp, String personality, net.minecraft.nbt.CompoundTag perksTag) {
        this.entityId = entityId;
        this.level = level;
        this.exp = exp;
        this.personality = personality;
        this.perksTag = perksTag;
    }

    public static void encode(SyncMountLevelPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.level);
        buf.writeFloat(msg.exp);
        buf.m_130070_(msg.personality);
        buf.m_130079_(msg.perksTag);
    }

    public static SyncMountLevelPacket decode(FriendlyByteBuf buf) {
        // The arguments are read in the order encode writes them, so changing one method means
        // changing the other.
        return new SyncMountLevelPacket(buf.readInt(), buf.readInt(), buf.readFloat(), buf.m_130277_(), buf.m_130260_());
    }

    public static void handle(SyncMountLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 客戶端執行更新
            if (net.minecraft.client.Minecraft.m_91087_().f_91073_ != null) {
                net.minecraft.world.entity.Entity entity = net.minecraft.client.Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                if (entity instanceof net.minecraft.world.entity.LivingEntity mount) {
                    net.minecraft.nbt.CompoundTag nbt = mount.getPersistentData();
                    nbt.m_128405_("HorseLevel", msg.level);
                    nbt.m_128350_("HorseExp", msg.exp);
                    nbt.m_128359_("HorsePersonality", msg.personality);
                    // The list is replaced whole, not merged, so perks the server removed also
                    // disappear on the client.
                    if (msg.perksTag != null && msg.perksTag.m_128441_("MountPerks")) {
                        nbt.m_128365_("MountPerks", msg.perksTag.m_128437_("MountPerks", net.minecraft.nbt.Tag.TAG_STRING));
                    } else {
                        // Clearing here stops the client from keeping a stale perk list when the
                        // server sends none.
                        nbt.m_128473_("MountPerks");
                    }
                }
            }
        });
        // Marks the packet handled before the queued update runs.
        ctx.get().setPacketHandled(true);
    }
}

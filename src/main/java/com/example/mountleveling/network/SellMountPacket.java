/*
 * Carries an entity id from the client so the server can sell that mount. The handler runs its
 * work on the server thread, resolves the entity in the sender's level and checks ownership and
 * the allowed entity list. It then turns the mount's level into a reward count, removes the mount,
 * and gives reward items to the player.
 */
package com.example.mountleveling.network;

import com.example.mountleveling.Config;
import com.example.mountleveling.event.HorseLevelEvents;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SellMountPacket {
    /**
     * A network entity id, so it is only resolved against the sender's current level.
     */
    private final int entityId;

    public SellMountPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(SellMountPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static SellMountPacket decode(FriendlyByteBuf buf) {
        return new SellMountPacket(buf.readInt());
    }

    public static void handle(SellMountPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player there is no level or inventory to use, so the request is
            // dropped.
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            Entity entity = level.m_6815_(msg.entityId);
            // Only the sender's own allowed mount: one tamed to them, or one with no owner that they ride.
            UUID owner = entity instanceof AbstractHorse horse ? horse.getOwnerUUID() : null;
            boolean own = owner != null ? owner.equals(player.getUUID()) : player.m_20202_() == entity;

            // A non-living entity, a mount the player may not sell, or a type missing from
            // Config.allowedEntities is left alone, and no reward is given.
            if (entity instanceof LivingEntity mount && own && Config.allowedEntities.contains(HorseLevelEvents.getEntityIdString(mount))) {
                CompoundTag nbt = mount.getPersistentData();
                
                // 等級基礎邏輯：起點為 1
                int horseLevel = Math.max(nbt.m_128451_("HorseLevel"), 1);
                int minLevel = Config.MIN_SELL_LEVEL.get();
                
                // 獎勵計算：扣除門檻後的倍率計分 (例如：門檻 20，倍率 2.0，則 20 級得 2 個，21 級得 4 個)
                int rewardCount = 0;
                if (horseLevel >= minLevel) {
                    // For example, with a minimum of 10 and a multiplier of 1.5, level 12 gives 12
                    // − 10 + 1 = 3, and floor(3 × 1.5) gives 4 items. A multiplier under 1 can
                    // floor to 0, for example 0.5 × 1 gives 0.
                    int virtualLevel = horseLevel - minLevel + 1;
                    rewardCount = (int) Math.floor(virtualLevel * Config.SELL_LEVEL_MULTIPLIER.get());
                }

                // 移除實體 (無論是否給獎勵都移除)
                mount.m_146870_();

                // 如果有等級獎勵，才發送獎勵物品到背包
                if (rewardCount > 0) {
                    Item rewardItem = Config.getRewardItemObject();
                    ItemStack rewards = new ItemStack(rewardItem, rewardCount);
                    // When m_36054_ returns false, the stack is passed to m_36176_ instead.
                    if (!player.m_150109_().m_36054_(rewards)) {
                        player.m_36176_(rewards, false);
                    }

                }
            }
        });
        // Runs before the queued work does, and marks the packet handled whatever the checks
        // inside decide.
        ctx.get().setPacketHandled(true);
    }
}

// Stand-in for the game's client: the local player, its level of entity copies, font, window, screen and HUD.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Minecraft {
    private static Minecraft instance;
    /** The server player this client plays as: the one in-process connection. */
    public final ServerPlayer connection;
    public final ClientLevel f_91073_ = new ClientLevel();
    public final LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Window window = new Window(427, 240);
    public Screen screen;

    public Minecraft(ServerPlayer connection) {
        instance = this;
        this.connection = connection;
        f_91074_ = new LocalPlayer(f_91073_);
        f_91074_.setId(connection.getId());
        f_91073_.addFreshEntity(f_91074_);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Posts ScreenEvent.Closing for the screen left, then opens the next one. */
    public void m_91152_(Screen next) {
        if (screen != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
        screen = next;
        if (next != null) next.init(window.m_85445_(), window.m_85446_());
    }

    /** The client gets its own copy of the entity, with the server's id; then StartTracking is posted. */
    public void startTracking(Entity entity) {
        Entity copy = entity.getType().create(f_91073_);
        copy.setId(entity.getId());
        f_91073_.addFreshEntity(copy);
        connection.tracking.add(entity);
        tick();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(connection, entity));
    }

    /** The game's own sync: removed entities, attribute bases and modifiers, and what the player rides. */
    public void tick() {
        connection.tracking.removeIf(entity -> !entity.m_6084_() && f_91073_.entities.remove(entity.getId()) != null);
        for (Entity entity : connection.tracking) {
            if (entity instanceof LivingEntity living && f_91073_.m_6815_(entity.getId()) instanceof LivingEntity copy) {
                living.attributes.forEach((attribute, instance) -> copy.attributes.put(attribute, instance.copy()));
            }
        }
        Entity vehicle = connection.getVehicle() == null ? null : f_91073_.m_6815_(connection.getVehicle().getId());
        if (f_91074_.getVehicle() != vehicle) {
            f_91074_.stopRiding();
            if (vehicle != null) f_91074_.startRiding(vehicle);
        }
    }

    /** Posts RenderGuiOverlayEvent.Pre for each of the game's overlays; those not cancelled are drawn as the game's. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        for (String id : List.of("minecraft:hotbar", "minecraft:jump_bar")) {
            NamedGuiOverlay overlay = new NamedGuiOverlay(new ResourceLocation(id));
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, 1.0f, overlay))) {
                graphics.add("overlay", id, 0, 0, window.m_85445_(), window.m_85446_());
            }
        }
        return graphics;
    }
}

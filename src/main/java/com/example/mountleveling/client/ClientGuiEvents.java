/*
 * Client-side Forge handlers that replace the jump bar with a mount level bar and add three tabs
 * (storage, status, offer) to the horse inventory screen for mounts whose entity type is in
 * Config.allowedEntities. State is kept in static fields. showStatus and showSell pick the panel,
 * isConfirmStage picks the sell buttons, scrollAmount scrolls the status panel and slotsShifted
 * records whether container slots were moved out of view. onScreenInit resets that state, caches
 * the mount and builds the buttons; tab clicks flip the flags, onScreenRender draws the active
 * panel each frame and onScreenClosing puts the slots back. Confirming a sale sends
 * SellMountPacket to the server and closes the screen.
 */
package com.example.mountleveling.client;

import com.example.mountleveling.Config;
import com.example.mountleveling.ExampleMod;
import com.example.mountleveling.event.HorseLevelEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mount_leveling", value = Dist.CLIENT)
public class ClientGuiEvents {

    /**
     * Vanilla icon sheet; the level bar takes its empty row from v=84 and its filled row from
     * v=89, each 182x5 pixels.
     */
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("textures/gui/icons.png");
    /**
     * Tab sheet read as a 10x20 texture: the top half is the idle look and the bottom half (v =
     * texHeight / 2) the selected look.
     */
    private static final ResourceLocation TABS_TEXTURE = new ResourceLocation("mount_leveling", "textures/gui/tabs.png");
    /**
     * Panel background, read from the top-left of a 128x128 texture at the panel's size.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("mount_leveling", "textures/gui/background.png");

    /**
     * True while the Status tab is selected. The tab callbacks never set it and showSell both
     * true, and both false means the storage view.
     */
    private static boolean showStatus = false;
    /**
     * Static, so it outlives a screen; setSlotsVisible checks it so the 2000-pixel offset is
     * applied at most once in each direction.
     */
    private static boolean slotsShifted = false; // Flaga, czy sloty są przesunięte
    /**
     * Within the offer tab, false shows the single sell button and true shows the confirm/cancel
     * pair. Every tab click resets it to false.
     */
    private static boolean isConfirmStage = false;

    /**
     * Rebuilt on every onScreenInit. Kept static so the render handler and updateButtonVisibility
     * reach the current screen's instances; null before the first init.
     */
    private static Button sellStartButton;
    private static Button confirmButton;
    private static Button cancelButton;

    // Zmienne przewijania
    private static double scrollAmount = 0;

    /**
     * Registry key of the mount's entity type as a "namespace:path" string, the form compared
     * against Config.allowedEntities.
     */
    private static String getEntityIdString(LivingEntity entity) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }

    /**
     * True while the Offer tab is selected; read by the render handler and updateButtonVisibility.
     */
    private static boolean showSell = false;
    private static Button executeSellButton = null;

    // Cache'owanie refleksji
    private static java.lang.reflect.Field horseScreenField = null;
    /**
     * Cached Slot x-coordinate field, resolved once by getSlotXField and then shared by getSlotX
     * and setSlotX.
     */
    private static java.lang.reflect.Field slotXField = null;

    /**
     * Mount resolved when the screen opens and read by every render frame, so the lookup is not
     * repeated each frame. Cleared on close.
     */
    private static LivingEntity cachedMount = null;

    /**
     * Resolves the mount for a screen. For a HorseInventoryScreen it reads the screen's own
     * AbstractHorse-typed field. If that yields nothing, it falls back to the local player's
     * m_20202_() when that is a LivingEntity, and otherwise returns null.
     */
    private static LivingEntity getTargetMount(AbstractContainerScreen<?> screen) {
        if (screen instanceof HorseInventoryScreen horseScreen) {
            // The field is chosen by type rather than name: the first declared field whose type is
            // AbstractHorse or a subclass. If none matches, the cache stays null and the search
            // repeats on the next call.
            if (horseScreenField == null) {
                for (java.lang.reflect.Field field : HorseInventoryScreen.class.getDeclaredFields()) {
                    if (AbstractHorse.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        horseScreenField = field;
                        break;
                    }
                }
            }
            // A failed reflective read is swallowed, so the method falls through to the
            // player-based lookup instead of throwing.
            if (horseScreenField != null) {
                try {
                    AbstractHorse horse = (AbstractHorse) horseScreenField.get(horseScreen);
                    if (horse != null) return horse;
                } catch (Exception ignored) {}
            }
        }
        // Fallback used for other screens, or when the field read gave null.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_20202_() instanceof LivingEntity vehicle) {
            return vehicle;
        }
        return null;
    }

    /**
     * Looks up the Slot field under "x", then under "f_40220_", and makes it accessible. If
     * neither exists it returns null; setSlotsVisible then does nothing and getSlotX reads 0.
     */
    private static java.lang.reflect.Field getSlotXField() {
        if (slotXField == null) {
            try { slotXField = net.minecraft.world.inventory.Slot.class.getDeclaredField("x"); }
            catch (NoSuchFieldException e) { try { slotXField = net.minecraft.world.inventory.Slot.class.getDeclaredField("f_40220_"); } catch (NoSuchFieldException ignored) {} }
            if (slotXField != null) slotXField.setAccessible(true);
        }
        return slotXField;
    }

    // Pasek poziomu wierzchowca w miejscu paska skoku
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // Matches any overlay whose lower-cased id contains "jump", so it relies on the id naming
        // rather than on one exact id.
        String overlayName = event.getOverlay().id().toString().toLowerCase();
        if (overlayName.contains("jump")) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;
            // Only while the player's m_20202_() is a LivingEntity; otherwise the vanilla overlay
            // draws unchanged.
            if (!(player.m_20202_() instanceof LivingEntity mount)) return;
            if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;
            // Cancelling stops the vanilla bar from drawing, so only the bar below appears in that
            // spot.
            event.setCanceled(true);
            GuiGraphics guiGraphics = event.getGuiGraphics();
            int width = event.getWindow().m_85445_();
            int height = event.getWindow().m_85446_();
            // Centres the 182-pixel bar horizontally and places it 29 pixels above the bottom of
            // the scaled window.
            int x = (width - 182) / 2;
            int y = height - 32 + 3;

            CompoundTag nbt = mount.getPersistentData();
            // Any stored level below 1, including a missing tag read as 0, is shown as level 1.
            int currentLevel = Math.max(nbt.m_128451_("HorseLevel"), 1);
            float currentExp = nbt.m_128457_("HorseExp");
            // Experience needed grows linearly: level 3 needs 3000, so 1500 exp gives progress 0.5
            // and a fill of (int)(0.5 * 182) = 91 pixels.
            float nextLevelExp = currentLevel * 1000.0f;

            // Progress is capped at 1 so overflow exp cannot draw past the bar. At or above
            // Config.maxHorseLevel the bar is shown full whatever the exp.
            float expProgress = Math.min(currentExp / nextLevelExp, 1.0f);
            if (currentLevel >= Config.maxHorseLevel) expProgress = 1.0f;

            // The tint applies to both experience strips and is reset to white afterwards, so the
            // jump-charge strip and later drawing are not tinted.
            guiGraphics.m_280246_(0.0f, 0.6f, 1.0f, 1.0f);
            guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 84, 182, 5);
            int expWidth = (int) (expProgress * 182);
            if (expWidth > 0) guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, expWidth, 5);
            guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

            // Jump charge uses the same filled row and the same spot, untinted, so while charging
            // it is drawn over the experience fill; a charge of 0.5 covers 91 pixels.
            float jumpCharge = player.m_108634_();
            if (jumpCharge > 0.0f) {
                int chargeWidth = (int) (jumpCharge * 182);
                if (chargeWidth > 0) guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, chargeWidth, 5);
            }

            String levelStr = String.valueOf(currentLevel);
            // The level number is centred on its measured text width, 6 pixels above the bar, with
            // a shadow.
            guiGraphics.m_280056_(mc.f_91062_, levelStr, (width - mc.f_91062_.m_92895_(levelStr)) / 2, y - 6, 5636095, true);
        }
    }

    // Obsługa zakładek (Otwarcie ekwipunku)
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Builds the tabs and sell buttons on every init of a horse inventory screen; a window
        // resize re-inits and rebuilds them.
        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {

            if (!(containerScreen instanceof HorseInventoryScreen)) return;

            // Najpierw sprawdzamy cel (zanim cokolwiek zrobimy)
            cachedMount = getTargetMount(containerScreen);

            // Disallowed or unresolved mounts get the plain vanilla screen. cachedMount is still
            // assigned first, so it may hold a disallowed mount.
            if (cachedMount == null || !Config.allowedEntities.contains(getEntityIdString(cachedMount))) return;

            // Fallback GUI size used when neither reflective lookup of the screen's image size
            // succeeds.
            int imageWidth = 176; int imageHeight = 166;
            try {
                java.lang.reflect.Field widthField = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                java.lang.reflect.Field heightField = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                widthField.setAccessible(true); heightField.setAccessible(true);
                imageWidth = widthField.getInt(containerScreen); imageHeight = heightField.getInt(containerScreen);
            } catch (Exception ignored) {
                try {
                    java.lang.reflect.Field widthField2 = AbstractContainerScreen.class.getDeclaredField("f_97726_");
                    java.lang.reflect.Field heightField2 = AbstractContainerScreen.class.getDeclaredField("f_97727_");
                    widthField2.setAccessible(true); heightField2.setAccessible(true);
                    imageWidth = widthField2.getInt(containerScreen); imageHeight = heightField2.getInt(containerScreen);
                } catch (Exception ignored2) {}
            }

            // Every init starts on the storage view, with no scroll and the slots moved back.
            showStatus = false; showSell = false; scrollAmount = 0; setSlotsVisible(containerScreen, true);

            // Same centring as the container itself, so the tabs and panel line up with its
            // background.
            int leftPos = (containerScreen.f_96543_ - imageWidth) / 2;
            int topPos = (containerScreen.f_96544_ - imageHeight) / 2;
            // Size of the tab sheet as the custom tab renderers read it; half the height is one
            // 10x10 tab face, scaled up to 20x20.
            int texWidth = 10; int texHeight = 20;

            // Zakładki przyczepione do prawej krawędzi tła ekwipunku

            // Tab 1
            net.minecraft.client.gui.components.ImageButton chestTab = new net.minecraft.client.gui.components.ImageButton(
                    leftPos + imageWidth , topPos + 0 - 8 + 18,  20, 20, 0, 0, 0,
                    TABS_TEXTURE, 20, 40,
                    btn -> { showStatus = false; showSell = false; isConfirmStage = false; updateButtonVisibility(); scrollAmount = 0; setSlotsVisible(containerScreen, true); }) {
                // Replaces the default image drawing. The storage tab shows its selected face only
                // when neither other tab is active, and an item icon is drawn 2 pixels inside the
                // tab.
                @Override public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    int v = (!showStatus && !showSell) ? texHeight / 2 : 0;
                    guiGraphics.m_280411_(TABS_TEXTURE, m_252754_(), m_252907_(), 20, 20, 0.0F, v, texWidth, texHeight / 2, 10, 20);
                    guiGraphics.m_280203_(new ItemStack(Items.f_42009_), m_252754_() + 2, m_252907_() + 2);
                }
            };
            // Literal, untranslated tooltip text.
            chestTab.m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(net.minecraft.network.chat.Component.m_237113_("Storage")));
            event.addListener(chestTab);

            // Tab 2
            net.minecraft.client.gui.components.ImageButton statusTab = new net.minecraft.client.gui.components.ImageButton(
                    leftPos + imageWidth , topPos + 22 - 8 + 18, 20, 20, 0, 0, 0,
                    TABS_TEXTURE, 20, 40,
                    btn -> { showStatus = true; showSell = false; isConfirmStage = false; updateButtonVisibility(); scrollAmount = 0; setSlotsVisible(containerScreen, false); }) {
                // Selected face only for the status view. The callback hides the container slots
                // and resets scrolling.
                @Override public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    int v = (showStatus && !showSell) ? texHeight / 2 : 0;
                    guiGraphics.m_280411_(TABS_TEXTURE, m_252754_(), m_252907_(), 20, 20, 0.0F, v, texWidth, texHeight / 2, 10, 20);
                    guiGraphics.m_280203_(new ItemStack(Items.f_42614_), m_252754_() + 2, m_252907_() + 2);
                }
            };
            statusTab.m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(net.minecraft.network.chat.Component.m_237113_("Status")));
            event.addListener(statusTab);

            // Tab 3
            net.minecraft.client.gui.components.ImageButton sellTab = new net.minecraft.client.gui.components.ImageButton(
                    leftPos + imageWidth , topPos + 44 - 8 + 18, 20, 20, 0, 0, 0,
                    TABS_TEXTURE, 20, 40,
                    btn -> { showStatus = false; showSell = true; isConfirmStage = false; updateButtonVisibility(); scrollAmount = 0; setSlotsVisible(containerScreen, false); }) {
                // Selected face whenever showSell is set; the callback also hides the container
                // slots.
                @Override public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    int v = showSell ? texHeight / 2 : 0;
                    guiGraphics.m_280411_(TABS_TEXTURE, m_252754_(), m_252907_(), 20, 20, 0.0F, v, texWidth, texHeight / 2, 10, 20);
                    guiGraphics.m_280203_(new ItemStack(Items.f_42616_), m_252754_() + 2, m_252907_() + 2);
                }
            };
            sellTab.m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(net.minecraft.network.chat.Component.m_237113_("Offer")));
            event.addListener(sellTab);

            // GUI Points
            int x1 = leftPos + 79;
            // Top-left of the 91x54 panel area; the scroll and render handlers derive the same
            // point from leftPos and topPos.
            int y1 = topPos + 17;

            // Created with an empty message because render draws a smaller translated label on
            // top. A click only moves to the confirm stage.
            sellStartButton = Button.m_253074_(net.minecraft.network.chat.Component.m_237119_(), btn -> {
                        isConfirmStage = true;
                        updateButtonVisibility();
                    })
                    .m_252987_(x1 + 20, y1 + 50 - 17, 50, 14)
                    .m_253136_();

            // Resolves the mount again rather than using cachedMount and acts only if m_6084_() is
            // true. The packet carries the entity's m_19879_() number. The chat message is shown
            // locally right after sending, without waiting for a server reply, then m_91152_(null)
            // leaves the screen.
            confirmButton = Button.m_253074_(net.minecraft.network.chat.Component.m_237119_(), btn -> {
                        Minecraft mc = Minecraft.m_91087_();
                        if (mc.f_91074_ != null) {
                            LivingEntity mount = getTargetMount(containerScreen);
                            if (mount != null && mount.m_6084_()) {
                                ExampleMod.CHANNEL.sendToServer(new com.example.mountleveling.network.SellMountPacket(mount.m_19879_()));
                                mc.f_91074_.m_5661_(net.minecraft.network.chat.Component.m_237115_("mount_leveling.chat.sell_success"), false);
                                mc.m_91152_(null);
                            }
                        }
                    })
                    .m_252987_(x1 + 9, y1 + 50 - 17, 34, 14)
                    .m_253136_();

            // Confirm (x1+9) and cancel (x1+47) sit side by side at y1+33, in the row where the
            // wider sell button sits at x1+20. Cancel only returns to the sell button.
            cancelButton = Button.m_253074_(net.minecraft.network.chat.Component.m_237119_(), btn -> {
                        isConfirmStage = false;
                        updateButtonVisibility();
                    })
                    .m_252987_(x1 + 47, y1 + 50 - 17, 34, 14)
                    .m_253136_();

            // The buttons start hidden; updateButtonVisibility reveals them once the offer tab is
            // picked. They are added as listeners so they receive clicks while visible.
            sellStartButton.f_93624_ = false; confirmButton.f_93624_ = false; cancelButton.f_93624_ = false;
            event.addListener(sellStartButton); event.addListener(confirmButton); event.addListener(cancelButton);
        }
    }

    // --- METODA DO PRZESUWANIA SLOTÓW ---
    private static void setSlotsVisible(AbstractContainerScreen<?> screen, boolean visible) {
        // Without a resolvable x field no slot moves and slotsShifted is left as is.
        java.lang.reflect.Field xField = getSlotXField();
        if (xField == null) return;

        // Jeśli chcemy widzieć (true), a flaga mówi że są schowane (slotsShifted=true)
        if (visible && slotsShifted) {
            // Moves back every slot not backed by the player's m_150109_() container whose
            // m_150661_() is 2 or more. Adding back exactly the 2000 subtracted restores the
            // original x.
            for (net.minecraft.world.inventory.Slot slot : screen.m_6262_().f_38839_) {
                if (slot.f_40218_ != Minecraft.m_91087_().f_91074_.m_150109_() && slot.m_150661_() >= 2) {
                    setSlotX(slot, getSlotX(slot) + 2000);
                }
            }
            slotsShifted = false; // Oznaczamy że są na miejscu
        }
        // Jeśli chcemy ukryć (false), a flaga mówi że są na miejscu
        else if (!visible && !slotsShifted) {
            // Same slot filter as above; subtracting 2000 pixels pushes those slots far left of
            // the screen so they are neither drawn nor clickable in place.
            for (net.minecraft.world.inventory.Slot slot : screen.m_6262_().f_38839_) {
                if (slot.f_40218_ != Minecraft.m_91087_().f_91074_.m_150109_() && slot.m_150661_() >= 2) {
                    setSlotX(slot, getSlotX(slot) - 2000);
                }
            }
            slotsShifted = true; // Oznaczamy że są schowane
        }
    }

    /**
     * Scrolls the status panel only while the Status tab is active and the pointer is inside the
     * panel. Each wheel step moves 8 pixels; a delta of -1 adds 8. The lower clamp is 0 here, and
     * the upper clamp is applied in the render handler.
     */
    @SubscribeEvent
    public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (event.getScreen() instanceof HorseInventoryScreen containerScreen) {
            if (!showStatus) return;
            double mouseX = event.getMouseX(); double mouseY = event.getMouseY(); double scrollY = event.getScrollDelta();
            int imageWidth = 176; int imageHeight = 166;
            try {
                java.lang.reflect.Field widthField = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                java.lang.reflect.Field heightField = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                widthField.setAccessible(true); heightField.setAccessible(true);
                imageWidth = widthField.getInt(containerScreen); imageHeight = heightField.getInt(containerScreen);
            } catch (Exception e) {
                try { java.lang.reflect.Field widthField2 = AbstractContainerScreen.class.getDeclaredField("f_97726_"); java.lang.reflect.Field heightField2 = AbstractContainerScreen.class.getDeclaredField("f_97727_"); widthField2.setAccessible(true); heightField2.setAccessible(true); imageWidth = widthField2.getInt(containerScreen); imageHeight = heightField2.getInt(containerScreen); } catch (Exception ignored) {}
            }
            int leftPos = (containerScreen.f_96543_ - imageWidth) / 2; int topPos = (containerScreen.f_96544_ - imageHeight) / 2;
            int x1 = leftPos + 79; int x2 = leftPos + 169; int y1 = topPos + 17; int y2 = topPos + 71;
            if (mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2) {
                // Cancelling keeps the screen from also handling this scroll.
                scrollAmount -= scrollY * 8; if (scrollAmount < 0) scrollAmount = 0; event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Runs after the screen has rendered, so the panel is painted over the container area each
        // frame.
        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {

            if (!(containerScreen instanceof HorseInventoryScreen)) return;

            // Panel rysujemy tylko gdy aktywna jest zakładka statusu lub sprzedaży
            if (!showStatus && !showSell) return;

            Minecraft mc = Minecraft.m_91087_();
            // Uses the mount cached at init. A missing or no-longer m_6084_() mount draws nothing.
            if (cachedMount == null || !cachedMount.m_6084_()) return;
            LivingEntity targetMount = cachedMount;

            CompoundTag nbt = targetMount.getPersistentData();
            int level = Math.max(nbt.m_128451_("HorseLevel"), 1);

            AttributeInstance hpAttr = targetMount.m_21051_(Attributes.f_22276_);
            // Base values come from each attribute's m_22115_(). If the attribute is absent, the
            // defaults are 20 HP, 0 speed and 0.7 jump strength.
            double baseHp = (hpAttr != null) ? hpAttr.m_22115_() : 20.0;
            // The bonus shown is only the modifier under HorseLevelEvents' health UUID; it is 0 if
            // that modifier is absent.
            AttributeModifier hpMod = (hpAttr != null) ? hpAttr.m_22111_(HorseLevelEvents.HEALTH_MODIFIER_UUID) : null;
            double addedHp = (hpMod != null) ? hpMod.m_22218_() : 0.0;

            AttributeInstance speedAttr = targetMount.m_21051_(Attributes.f_22279_);
            // Speed values are multiplied by the factor 42.15 and labelled as b/s.
            double baseSpeed = (speedAttr != null) ? speedAttr.m_22115_() * 42.15 : 0.0;
            AttributeModifier speedMod = (speedAttr != null) ? speedAttr.m_22111_(HorseLevelEvents.SPEED_MODIFIER_UUID) : null;
            double addedSpeed = (speedMod != null) ? speedMod.m_22218_() * 42.15 : 0.0;

            AttributeInstance jumpAttr = targetMount.m_21051_(Attributes.f_22288_);
            double baseJump = (jumpAttr != null) ? jumpAttr.m_22115_() : 0.7;
            // Jump height is shown as strength² × 5.5: base 0.7 gives 2.695, shown as 2.7m. With a
            // modifier of 0.1, 0.8² × 5.5 = 3.52, so the bonus shown is 0.825, printed as +0.8m.
            double baseJumpBlocks = Math.pow(baseJump, 2) * 5.5;
            AttributeModifier jumpMod = (jumpAttr != null) ? jumpAttr.m_22111_(HorseLevelEvents.JUMP_MODIFIER_UUID) : null;
            double jumpWithLevel = baseJump + ((jumpMod != null) ? jumpMod.m_22218_() : 0.0);
            // Clamped at 0 so a negative modifier never shows a negative bonus.
            double addedJumpBlocks = Math.max(0, Math.pow(jumpWithLevel, 2) * 5.5 - baseJumpBlocks);

            int imageWidth = 176; int imageHeight = 166;
            try {
                java.lang.reflect.Field widthField = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                java.lang.reflect.Field heightField = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                widthField.setAccessible(true); heightField.setAccessible(true);
                imageWidth = widthField.getInt(containerScreen); imageHeight = heightField.getInt(containerScreen);
            } catch (Exception ignored) {
                try { java.lang.reflect.Field widthField2 = AbstractContainerScreen.class.getDeclaredField("f_97726_"); java.lang.reflect.Field heightField2 = AbstractContainerScreen.class.getDeclaredField("f_97727_"); widthField2.setAccessible(true); heightField2.setAccessible(true); imageWidth = widthField2.getInt(containerScreen); imageHeight = heightField2.getInt(containerScreen); } catch (Exception ex) {}
            }

            int leftPos = (containerScreen.f_96543_ - imageWidth) / 2; int topPos = (containerScreen.f_96544_ - imageHeight) / 2;
            GuiGraphics guiGraphics = event.getGuiGraphics();
            // Panel rectangle 91x54 pixels; one pixel wider than the scroll handler's hit area.
            int x1 = leftPos + 79; int x2 = leftPos + 170; int y1 = topPos + 17; int y2 = topPos + 71;
            int width = x2 - x1; int height = y2 - y1;

            guiGraphics.m_280163_(BACKGROUND_TEXTURE, x1, y1, 0.0F, 0.0F, width, height, 128, 128);

            if (showStatus) {
                // Row height for clipping: (int)(9 × 0.85) = 7 pixels.
                int startX = x1 + 5; float textScale = 0.85f; int fontHeight = (int)(9 * textScale);
                // Rows are laid out from startY shifted up by the scroll. A row is drawn only if
                // it fits wholly between minY and maxY. currentY advances even for skipped rows,
                // so the layout does not change with scrolling.
                int minY = y1 + 2; int maxY = y2 - 2; int startY = y1 + 5; int currentY = startY - (int)scrollAmount;

                // The level row is followed by a 16-pixel gap; each stat row after it adds 9.
                if (currentY >= minY && currentY + fontHeight <= maxY) drawScaledString(guiGraphics, mc, "Level: " + level, startX, currentY, textScale, 0x5555FF); currentY += 16;
                // Each stat row draws the base text, then the bonus right after its measured width
                // at 0.8 × the scale and 1 pixel lower. The § prefix recolours the bonus text.
                if (currentY >= minY && currentY + fontHeight <= maxY) { String hpMain = "HP: " + String.format("%.1f", baseHp) + " "; String hpBonus = "(+" + String.format("%.1f", addedHp) + ")"; drawScaledString(guiGraphics, mc, hpMain, startX, currentY, textScale, 0x404040); int hpMainWidth = (int)(mc.f_91062_.m_92895_(hpMain) * textScale); drawScaledString(guiGraphics, mc, "§9" + hpBonus, startX + hpMainWidth, currentY + 1, textScale * 0.8f, 0x404040); } currentY += 9;
                if (currentY >= minY && currentY + fontHeight <= maxY) { String speedMain = "Spd: " + String.format("%.1f", baseSpeed) + "b/s "; String speedBonus = "(+" + String.format("%.1f", addedSpeed) + ")"; drawScaledString(guiGraphics, mc, speedMain, startX, currentY, textScale, 0x404040); int speedMainWidth = (int)(mc.f_91062_.m_92895_(speedMain) * textScale); drawScaledString(guiGraphics, mc, "§9" + speedBonus, startX + speedMainWidth, currentY + 1, textScale * 0.8f, 0x404040); } currentY += 9;
                if (currentY >= minY && currentY + fontHeight <= maxY) { String jumpMain = "Jmp: " + String.format("%.1f", baseJumpBlocks) + "m "; String jumpBonus = "(+" + String.format("%.1f", addedJumpBlocks) + "m)"; drawScaledString(guiGraphics, mc, jumpMain, startX, currentY, textScale, 0x404040); int jumpMainWidth = (int)(mc.f_91062_.m_92895_(jumpMain) * textScale); drawScaledString(guiGraphics, mc, "§9" + jumpBonus, startX + jumpMainWidth, currentY + 1, textScale * 0.8f, 0x404040); } currentY += 16;

                // Translation key built from the lower-cased stored id. If the lookup returns the
                // key itself (no translation), the raw id is shown. The "Trait" label uses the
                // same fallback.
                if (currentY >= minY && currentY + fontHeight <= maxY) {
                    String personalityId = nbt.m_128461_("HorsePersonality");
                    String personalityKey = "mount_leveling.personality." + personalityId.toLowerCase();
                    String personalityName = net.minecraft.network.chat.Component.m_237115_(personalityKey).getString();
                    if (personalityName.equals(personalityKey)) personalityName = personalityId;
                    String traitLabel = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.trait").getString();
                    if (traitLabel.equals("mount_leveling.gui.trait")) traitLabel = "Trait";
                    drawScaledString(guiGraphics, mc, "§c" + traitLabel + ": " + personalityName, startX, currentY, textScale, 0xFFFFFF);
                } currentY += 16;

                // The perk section appears only when the MountPerks tag exists. It lists every
                // MountPerk with a count above 0, in enum order. Unique perks get a § prefix and
                // white text, others blue-ish text, and counts above 1 add " xN".
                if (nbt.m_128441_("MountPerks")) {
                    String headerLabel = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.unique_stats").getString();
                    if (headerLabel.equals("mount_leveling.gui.unique_stats")) headerLabel = "Unique Stats";

                    if (currentY >= minY && currentY + fontHeight <= maxY) drawScaledString(guiGraphics, mc, "[" + headerLabel + "]", startX, currentY, textScale, 0x5555FF); currentY += 10;
                    float baseDetailScale = 0.7f;
                    // Here (x2 - startX - 10) is 76 pixels.
                    int maxDrawWidth = x2 - startX - 10;
                    for (com.example.mountleveling.event.MountPerk perk : com.example.mountleveling.event.MountPerk.values()) {
                        int count = perk.getCountOnMount(nbt);
                        if (count > 0) {
                            String perkName = net.minecraft.network.chat.Component.m_237115_(perk.getTranslationKey()).getString(); String prefix; int textColor;
                            if (perk.isUnique()) { prefix = "§c"; textColor = 0xFFFFFF; } else { prefix = ""; textColor = 0x5555FF; }
                            String displayString = prefix + perkName; if (count > 1) displayString += " x" + count;
                            float currentScale = baseDetailScale; int rawWidth = mc.f_91062_.m_92895_(displayString);
                            // Long names shrink to fit. A 120-pixel name at 0.7 would take 84
                            // pixels, more than 76, so the scale becomes 76 / 120 ≈ 0.633.
                            if (rawWidth * currentScale > maxDrawWidth) { currentScale = (float)maxDrawWidth / (float)rawWidth; }
                            int detailFontHeight = (int)(9 * currentScale);
                            if (currentY >= minY && currentY + detailFontHeight <= maxY) drawScaledString(guiGraphics, mc, displayString, startX, currentY, currentScale, textColor);
                            // Every listed perk advances 8 pixels whatever its scale, so spacing
                            // stays even.
                            currentY += 8;
                        }
                    }
                }

                // Content height is measured without the scroll. With no perks, the rows end 66
                // pixels below startY, plus 7 gives 73; the viewport is 54 - 8 = 46, so maxScroll
                // = 27.
                int contentBottomY = currentY + fontHeight; int totalContentHeight = contentBottomY + (int)scrollAmount - startY; int viewportHeight = (y2 - y1) - 8; int maxScroll = Math.max(0, totalContentHeight - viewportHeight);
                // The upper clamp lives here because the scroll handler cannot measure content; an
                // overshoot lasts one frame at most.
                if (scrollAmount > maxScroll) scrollAmount = maxScroll;
                // The 2-pixel track spans y1+2 to y2-2, 50 pixels. With the 73/46 example the
                // thumb is (int)(46 / 73 × 50) = 31 pixels, at least 6, and slides over the 19
                // remaining pixels in proportion to scrollAmount / maxScroll.
                if (maxScroll > 0) { int barX = x2 - 6; int barY1 = y1 + 2; int barY2 = y2 - 2; int barHeight = barY2 - barY1; guiGraphics.m_280509_(barX, barY1, barX + 2, barY2, 0x88555555); int thumbHeight = Math.max(6, (int)((double)viewportHeight / totalContentHeight * barHeight)); int thumbY = barY1 + (int)((scrollAmount / maxScroll) * (barHeight - thumbHeight)); guiGraphics.m_280509_(barX, thumbY, barX + 2, thumbY + thumbHeight, 0xBBFFFFFF); }
                // Leaves the colour white for whatever draws next.
                guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
            }

            if (showSell) {
                // The sell view repaints the background on its own, covering the area before
                // drawing its own content.
                guiGraphics.m_280163_(BACKGROUND_TEXTURE, x1, y1, 0.0F, 0.0F, width, height, 128, 128);
                float textScale = 0.85f; int startX = x1 + 6;
                // The confirm stage shows only a centred prompt. Otherwise the reward preview uses
                // Config: below MIN_SELL_LEVEL it is 0, else floor((level - min + 1) ×
                // SELL_LEVEL_MULTIPLIER). Level 7 with min 5 and multiplier 1.5 gives floor(4.5) =
                // 4. The message, a 4-pixel gap, the 16-pixel item icon, a 3-pixel gap and the
                // count are centred as one group.
                if (isConfirmStage) { String promptMsg = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.text.are_you_sure").getString(); float scale = 0.8f; int tx = x1 + (width - (int)(mc.f_91062_.m_92895_(promptMsg) * scale)) / 2; drawScaledString(guiGraphics, mc, promptMsg, tx, y1 + 12, scale, 0x404040); }
                else { int minLevel = com.example.mountleveling.Config.MIN_SELL_LEVEL.get(); int rewardCount = 0; if (level >= minLevel) { int virtualLevel = level - minLevel + 1; rewardCount = (int) Math.floor(virtualLevel * com.example.mountleveling.Config.SELL_LEVEL_MULTIPLIER.get()); } String rewardMsg = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.text.reward").getString(); String countMsg = "x" + rewardCount; float scaleMsg = 0.8f; float scaleCount = 0.85f; int wMsg = (int)(mc.f_91062_.m_92895_(rewardMsg) * scaleMsg); int wItem = 16; int wCount = (int)(mc.f_91062_.m_92895_(countMsg) * scaleCount); int gapToItem = 4; int gapToCount = 3; int totalWidth = wMsg + gapToItem + wItem + gapToCount + wCount; int contentStartX = x1 + (width - totalWidth) / 2; int msgX = contentStartX; int itemX = msgX + wMsg + gapToItem; int countX = itemX + wItem + gapToCount; drawScaledString(guiGraphics, mc, rewardMsg, msgX, y1 + 12, scaleMsg, 0x404040); guiGraphics.m_280203_(new ItemStack(com.example.mountleveling.Config.getRewardItemObject()), itemX, y1 + 7); drawScaledString(guiGraphics, mc, countMsg, countX, y1 + 12, scaleCount, 0xFFFFFF); }

                // Visible buttons are drawn again here because the panel was painted after the
                // screen rendered and would otherwise cover them. Each label is centred with its
                // width and an 8-pixel height scaled: on the 50-pixel sell button a 30-pixel label
                // at 0.7 is 21 wide, giving an offset of 14.
                if (sellStartButton != null && sellStartButton.f_93624_) { sellStartButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick()); String label = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.button.sell").getString(); float scale = 0.7f; int tx = sellStartButton.m_252754_() + (sellStartButton.m_5711_() - (int)(mc.f_91062_.m_92895_(label) * scale)) / 2; int ty = sellStartButton.m_252907_() + (sellStartButton.m_93694_() - (int)(8 * scale)) / 2; drawScaledString(guiGraphics, mc, label, tx, ty, scale, 0xFFFFFF); }
                // Same centring with a smaller 0.65 scale to fit the 34-pixel confirm button.
                if (confirmButton != null && confirmButton.f_93624_) { confirmButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick()); String label = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.button.confirm").getString(); float scale = 0.65f; int tx = confirmButton.m_252754_() + (confirmButton.m_5711_() - (int)(mc.f_91062_.m_92895_(label) * scale)) / 2; int ty = confirmButton.m_252907_() + (confirmButton.m_93694_() - (int)(8 * scale)) / 2; drawScaledString(guiGraphics, mc, label, tx, ty, scale, 0xFFFFFF); }
                // Cancel uses the 0.7 scale on its 34-pixel width.
                if (cancelButton != null && cancelButton.f_93624_) { cancelButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick()); String label = net.minecraft.network.chat.Component.m_237115_("mount_leveling.gui.button.cancel").getString(); float scale = 0.7f; int tx = cancelButton.m_252754_() + (cancelButton.m_5711_() - (int)(mc.f_91062_.m_92895_(label) * scale)) / 2; int ty = cancelButton.m_252907_() + (cancelButton.m_93694_() - (int)(8 * scale)) / 2; drawScaledString(guiGraphics, mc, label, tx, ty, scale, 0xFFFFFF); }
            }
            guiGraphics.m_280262_();
        }
    }

    /**
     * Pushes the pose, moves to (x, y), scales and draws at the origin without a shadow, then pops
     * so the scale does not leak into later drawing.
     */
    private static void drawScaledString(GuiGraphics guiGraphics, Minecraft mc, String text, int x, int y, float scale, int color) {
        guiGraphics.m_280168_().m_85836_(); guiGraphics.m_280168_().m_252880_(x, y, 0.0F); guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F); guiGraphics.m_280056_(mc.f_91062_, text, 0, 0, color, false); guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Reads 0 when the field is missing or unreadable. setSlotsVisible relies on this only after
     * checking the field exists.
     */
    private static int getSlotX(net.minecraft.world.inventory.Slot slot) {
        java.lang.reflect.Field field = getSlotXField();
        if (field != null) try { return field.getInt(slot); } catch (Exception e) { return 0; }
        return 0;
    }
    /**
     * A failed write is ignored, leaving the slot where it was.
     */
    private static void setSlotX(net.minecraft.world.inventory.Slot slot, int newX) {
        java.lang.reflect.Field field = getSlotXField();
        if (field != null) try { field.setInt(slot, newX); } catch (Exception ignored) {}
    }

    /**
     * Visibility follows the flags: the sell button only in the offer tab before confirmation, and
     * confirm and cancel only in its confirm stage. It must run after every flag change, since
     * nothing else updates the buttons.
     */
    private static void updateButtonVisibility() {
        if (sellStartButton != null) sellStartButton.f_93624_ = (showSell && !isConfirmStage);
        if (confirmButton != null) confirmButton.f_93624_ = (showSell && isConfirmStage);
        if (cancelButton != null) cancelButton.f_93624_ = (showSell && isConfirmStage);
    }

    /**
     * Because slotsShifted is static and the slot offsets stay on the slot objects, closing while
     * a non-storage tab is open must move the slots back before the next screen. Clearing
     * cachedMount stops a later render from using an old mount.
     */
    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {
            if (containerScreen instanceof HorseInventoryScreen) {
                if (slotsShifted) setSlotsVisible(containerScreen, true);
                cachedMount = null;
            }
        }
    }
}

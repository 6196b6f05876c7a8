/*
 * Drives the client side of the mod against a live server and client. Horses are spawned and
 * ridden on the server and tracked so that their data reaches the client. The HUD and the horse
 * inventory screen are then rendered into a recording GuiGraphics and clicked at fixed
 * coordinates. Assertions read the recorded draw list, the inventory slots, chat lines and the
 * server's world, so that what the screens show and send can be checked against what the server
 * does.
 */
package com.example.mountleveling;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest extends ModTest {
    Minecraft client;

    @BeforeEach
    void connect() {
        // Each test gets a new client for the player made by ModTest.startGame, since a
        // superclass's BeforeEach method runs before this one.
        client = new Minecraft(player);
    }

    AbstractHorse ridden(int level, String... perks) {
        AbstractHorse horse = spawn(level, "normal", perks);
        client.startTracking(horse);
        player.startRiding(horse);
        // One tick after mounting lets the server's mount handling and sync run before a test
        // reads the client.
        server.tick();
        return horse;
    }

    HorseInventoryScreen open(AbstractHorse horse) {
        // Setting the screen through m_91152_ is what adds the mod's tab widgets; LoadingTest
        // shows six of them appearing on a client.
        HorseInventoryScreen screen = new HorseInventoryScreen((AbstractHorse) client.f_91073_.m_6815_(horse.getId()), client.f_91074_.m_150109_());
        client.m_91152_(screen);
        return screen;
    }

    /** Presses Sell, then Confirm, on the Offer tab. */
    static void confirmOffer(Screen screen) {
        // Sell sits at x 230, and once it is pressed Confirm answers at x 220 on the same row; a
        // click at 260 backs out instead, as the offer test shows.
        screen.mouseClicked(230, 90);
        screen.mouseClicked(220, 90);
    }

    static List<GuiGraphics.Drawn> render(Screen screen) {
        // A fresh GuiGraphics per call means the list holds only this frame; the pointer is passed
        // as 0, 0.
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 1.0f);
        return graphics.drawn;
    }

    static List<String> texts(Screen screen) {
        return render(screen).stream().filter(d -> d.kind().equals("text")).map(GuiGraphics.Drawn::what).toList();
    }

    @Test
    void syncPacketFillsTheClientsOwnCopy() {
        AbstractHorse horse = spawn(12, "brave", "armor_boost");
        // The exp is set before tracking starts, so finding 250.5 on the client shows that the
        // tracking sync carried it.
        horse.getPersistentData().putFloat("HorseExp", 250.5f);
        client.startTracking(horse);
        CompoundTag seen = client.f_91073_.m_6815_(horse.getId()).getPersistentData();
        // The client keeps a tag of its own, so server edits reach it only through a packet.
        assertNotSame(horse.getPersistentData(), seen);
        assertEquals(12, seen.getInt("HorseLevel"));
        assertEquals(250.5f, seen.getFloat("HorseExp"));
        assertEquals("brave", seen.getString("HorsePersonality"));
        assertEquals(List.of("armor_boost"), perksOf(client.f_91073_.m_6815_(horse.getId())));
        // Level 12 is below the first perk milestone, so mounting adds no perk back, and the sync
        // that mounting sends removes the key from the existing client tag instead of merging into
        // it.
        horse.getPersistentData().remove("MountPerks");
        player.startRiding(horse);
        assertFalse(seen.contains("MountPerks"));
    }

    @Test
    void hudDrawsTheLevelBarInsteadOfTheJumpBar() {
        AbstractHorse horse = ridden(3);
        // Level 3 needs 3000 exp, so 1500 fills half the bar, 91 of 182 pixels; riding again
        // re-sends the data so the client sees the new exp.
        horse.getPersistentData().putFloat("HorseExp", 1500);
        player.startRiding(horse);
        // A quarter jump charge shows as a 45-pixel strip (182 × 0.25 = 45.5, cut to 45), and the
        // level number is drawn as text at x 210.
        client.f_91074_.jumpCharge = 0.25f;
        List<GuiGraphics.Drawn> drawn = client.renderGui().drawn;
        assertEquals(List.of("overlay minecraft:hotbar 0.0", "blit minecraft:textures/gui/icons.png 122.0", "blit minecraft:textures/gui/icons.png 122.0",
                "blit minecraft:textures/gui/icons.png 122.0", "text 3 210.0"), drawn.stream().map(d -> d.kind() + " " + d.what() + " " + d.x()).toList());
        assertEquals(List.of(182f, 91f, 45f, 6f), drawn.stream().skip(1).map(GuiGraphics.Drawn::width).toList());

        // A pig is not an eligible mount by default, so its HUD keeps the vanilla jump bar at draw
        // index 1.
        var pig = join(EntityType.PIG);
        client.startTracking(pig);
        player.startRiding(pig);
        server.tick();
        assertEquals("minecraft:jump_bar", client.renderGui().drawn.get(1).what());
    }

    @Test
    void horseInventoryTabsMoveOnlyTheHorsesChestSlots() {
        HorseInventoryScreen screen = open(ridden(1));
        // Six widgets are added: three tabs with tooltips, plus three whose f_93624_ is false.
        assertEquals(List.of("Storage", "Status", "Offer"), screen.widgets.stream().filter(w -> w.getTooltip() != null)
                .map(w -> w.getTooltip().message().getString()).toList());
        assertEquals(3, screen.widgets.stream().filter(w -> !w.f_93624_).count());
        List<Slot> slots = screen.m_6262_().f_38839_;
        // Status and then Offer move slot 2 by -2000 while slots 0, 1 and 17 keep x 8; Storage
        // then puts it back at 80.
        screen.mouseClicked(311, 79);
        screen.mouseClicked(311, 101);
        assertEquals(List.of(8, 8, 80 - 2000, 8), List.of(slots.get(0).x, slots.get(1).x, slots.get(2).x, slots.get(17).x));
        screen.mouseClicked(311, 57);
        assertEquals(80, slots.get(2).x);
        // Closing the screen while a moving tab is open also restores slot 2, so it is not left at
        // -1920 after the screen is gone.
        screen.mouseClicked(311, 79);
        client.m_91152_(null);
        assertEquals(80, slots.get(2).x);
    }

    @Test
    void statusPanelShowsStatsTraitAndPerksAndScrollsWithinItsBounds() {
        // The health bonus is 9.90 at level 50 and 3.6 here, and both fit (level - 1) / 99 × 20:
        // level 19 gives 18 / 99 × 20 ≈ 3.6.
        HorseInventoryScreen screen = open(ridden(19, "speed_boost", "speed_boost", "exp_share"));
        screen.mouseClicked(311, 79);
        assertEquals(List.of("Level: 19", "HP: 20.0 ", "§9(+3.6)", "Spd: 9.5b/s ", "§9(+0.5)", "Jmp: 2.7m ", "§9(+0.4m)"), texts(screen));
        assertTrue(render(screen).stream().anyMatch(d -> d.kind().equals("fill")), "scrollbar");
        // A scroll with the pointer at x 100, outside the panel, is ignored.
        screen.mouseScrolled(100, 70, -1);
        assertEquals("Level: 19", texts(screen).get(0));
        // A scroll far past the end is clamped, so one notch back up still shows the end and a
        // large upward scroll returns to the top; the two speed_boost entries show as one line
        // with x2.
        screen.mouseScrolled(220, 70, -100);
        render(screen);
        assertEquals(List.of("§cTrait: Normal", "[Unique Stats]", "Speed Boost x2", "§cEXP Share"), texts(screen));
        screen.mouseScrolled(220, 70, 1);
        assertEquals("§cTrait: Normal", texts(screen).get(0), "clamped at the bottom, so one notch up still shows the end");
        screen.mouseScrolled(220, 70, 100);
        assertEquals("Level: 19", texts(screen).get(0));
    }

    @Test
    void offerTabSellsTheMountForTheReward() {
        AbstractHorse horse = ridden(10);
        HorseInventoryScreen screen = open(horse);
        // At level 10 the Offer tab shows a reward of 10, with the item icon drawn left of x 300.
        screen.mouseClicked(311, 101);
        assertTrue(texts(screen).containsAll(List.of("Reward:", "x10")));
        assertTrue(render(screen).stream().anyMatch(d -> d.kind().equals("item") && d.what().equals("minecraft:emerald") && d.x() < 300));
        screen.mouseClicked(230, 90);
        assertTrue(texts(screen).contains("Are you sure?"));
        // x 260 on the confirm row backs out to the reward view without selling.
        screen.mouseClicked(260, 90);
        assertTrue(texts(screen).contains("x10"));
        confirmOffer(screen);
        // Confirming closes the screen, takes the horse out of the server world and puts the
        // reward in the player's inventory.
        assertNull(client.screen);
        assertEquals("You offered your mount.", client.f_91074_.chat.get(client.f_91074_.chat.size() - 1));
        assertFalse(horse.m_6084_());
        assertNull(server.overworld.m_6815_(horse.getId()));
        assertEquals(10, player.m_150109_().count(Items.f_42616_));

        AbstractHorse other = spawn(10, "normal");
        // A different owner blocks the offer even from the screen; once the player owns the horse
        // the offer works without riding it, adding a second 10.
        other.setOwnerUUID(UUID.randomUUID());
        client.startTracking(other);
        open(other).mouseClicked(311, 101);
        confirmOffer(client.screen);
        assertTrue(other.m_6084_(), "another player's horse stays");
        other.setOwnerUUID(player.getUUID());
        open(other).mouseClicked(311, 101);
        confirmOffer(client.screen);
        assertFalse(other.m_6084_(), "the owner offers it without riding it");
        assertEquals(20, player.m_150109_().count(Items.f_42616_));
    }

    @Test
    void rewardShownMatchesWhatTheServerGivesAndOverflowIsDropped() throws Exception {
        // With minSellLevel 20 and multiplier 2.0, level 19 is below the minimum and pays 0, level
        // 20 pays 2 and level 21 pays 4; each restart makes a new player, so the client is
        // rebuilt.
        restartWith("minSellLevel", "20");
        restartWith("sellLevelMultiplier", "2.0");
        client = new Minecraft(player);
        for (int[] levelAndReward : new int[][] { { 19, 0 }, { 20, 2 }, { 21, 4 } }) {
            int before = player.m_150109_().count(Items.f_42616_);
            AbstractHorse horse = ridden(levelAndReward[0]);
            HorseInventoryScreen screen = open(horse);
            screen.mouseClicked(311, 101);
            assertTrue(texts(screen).contains("x" + levelAndReward[1]));
            confirmOffer(screen);
            assertFalse(horse.m_6084_());
            assertEquals(levelAndReward[1], player.m_150109_().count(Items.f_42616_) - before);
        }
        // With every slot filled by full stacks of another item, the 4-item reward cannot be
        // stored and lands in player.dropped instead.
        java.util.Arrays.fill(player.m_150109_().items, new ItemStack(Items.f_42009_, 64));
        HorseInventoryScreen screen = open(ridden(21));
        screen.mouseClicked(311, 101);
        confirmOffer(screen);
        assertEquals("4 minecraft:emerald", player.dropped.get(0).toString());
    }
}

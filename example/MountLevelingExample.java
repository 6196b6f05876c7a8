// Plays the game's part: loads the mod through the stand-in loader and plays a short session, printing what happens.
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import com.example.mountleveling.Config;

public class MountLevelingExample {
    public static void main(String[] args) throws Exception {
        // Loading as a client sets up the mod and writes the config file on the first start, so
        // later starts read any edits made to it.
        System.out.println("Loaded " + ModLoader.load(Path.of("run"), Dist.CLIENT) + "; config in run/config/mount_leveling-common.toml");
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.addPlayer();
        Minecraft client = new Minecraft(player);

        // Adding the horse through addFreshEntity gives it a random personality, and startTracking
        // then sends its data to the client.
        AbstractHorse horse = EntityType.HORSE.create(server.overworld);
        server.overworld.addFreshEntity(horse);
        client.startTracking(horse);
        System.out.println("A horse spawns: " + horse.getPersistentData());
        player.startRiding(horse);
        // At level 1 a horse needs 1000 exp and riding gives 2 exp a block, so this loop runs for
        // about 500 one-block steps, one server tick each.
        while (horse.getPersistentData().getInt("HorseLevel") < 2) {
            horse.setPos(horse.getX() + 1, 64, 0);
            server.tick();
        }
        System.out.println("After riding " + (int) horse.getX() + " blocks: " + horse.getPersistentData());

        // The command needs permission level 2; it sets the ridden horse to level 40, zeroes its
        // exp and rerolls its perks.
        server.commands.performPrefixedCommand(new CommandSourceStack(player, 2), "/mountleveling 40");
        server.tick();
        System.out.println("HUD:");
        client.renderGui().drawn.forEach(d -> System.out.println("  " + d));

        // The screen gets the entity found under the horse's id in client.f_91073_, so it shows
        // what has been synced there rather than the server horse's data.
        HorseInventoryScreen screen = new HorseInventoryScreen((AbstractHorse) client.f_91073_.m_6815_(horse.getId()), client.f_91074_.m_150109_());
        client.m_91152_(screen);
        // The tab buttons sit at x 311, with Storage at y 57, Status at 79 and Offer at 101.
        screen.mouseClicked(311, 79);
        System.out.println("Status tab:");
        print(screen);
        // A scroll only takes effect with the pointer over the panel; x 220 is inside it, and a
        // negative amount moves the list down.
        screen.mouseScrolled(220, 70, -5);
        System.out.println("Status tab, scrolled down:");
        print(screen);
        screen.mouseClicked(311, 101);
        System.out.println("Offer tab:");
        print(screen);
        // The click at 230 presses Sell and the click at 220 presses Confirm, which carries out
        // the offer on the server.
        screen.mouseClicked(230, 90);
        screen.mouseClicked(220, 90);
        System.out.println("Offered: horse alive " + horse.m_6084_() + ", inventory holds "
                + player.m_150109_().count(Config.getRewardItemObject()) + " " + Config.getRewardItemObject());
    }

    /**
     * Each call draws into a fresh GuiGraphics and leaves out texture blits, so only text, fills
     * and items are printed.
     */
    private static void print(HorseInventoryScreen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 1.0f);
        graphics.drawn.stream().filter(d -> !d.kind().equals("blit")).forEach(d -> System.out.println("  " + d));
    }
}

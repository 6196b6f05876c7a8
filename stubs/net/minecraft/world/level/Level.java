// Stand-in for the game's Level: its entities by id (joining through EntityJoinLevelEvent), players, and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final boolean isClientSide;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<String> sounds = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public boolean m_5776_() {
        return isClientSide();
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.getId(), entity);
        return true;
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof Player player) players.add(player);
        return players;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // This stub only records the sound's id. The game sends the sound to players near the
        // position, except the one given.
        sounds.add(sound.location().toString());
    }
}

// Stand-in for Forge's mod loader (FML): finds the mod named in META-INF/mods.toml and loads it in Forge's order.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /**
     * Starts the game afresh as the given side: constructs the @Mod class, registers its
     * EventBusSubscriber classes, posts RegisterEvent and EntityAttributeModificationEvent, then reads
     * each COMMON config from gameDir/config and posts ModConfigEvent.Loading. Returns the mod id.
     */
    public static String load(Path gameDir, Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        // The game's own items are registered before any mod loads.
        Class.forName("net.minecraft.world.item.Items");
        MinecraftForge.EVENT_BUS = new EventBus();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE.values()) type.resetAttributes();

        URL modsToml = loader.getResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        // Only the first mod listed in mods.toml is loaded, whereas FML loads every mod the file
        // lists.
        String modId = mods.get(0).get("modId");
        ModLoadingContext context = ModLoadingContext.get();
        context.modId = modId;
        context.modBus = new EventBus();
        context.configs.clear();

        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
                classes.add(Class.forName(name, false, loader));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }

        // RegisterEvent is posted once rather than once per registry as in Forge, so every
        // DeferredRegister fills its entries at this single post.
        context.modBus.post(new RegisterEvent());
        context.modBus.post(new EntityAttributeModificationEvent());
        for (ModConfig config : context.configs) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            context.modBus.post(new ModConfigEvent.Loading(config));
        }
        try (Reader lang = new InputStreamReader(loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Map<String, String> translations = new Gson().fromJson(lang, new TypeToken<Map<String, String>>() { }.getType());
            Component.LANGUAGE.putAll(translations);
        }
        return modId;
    }
}

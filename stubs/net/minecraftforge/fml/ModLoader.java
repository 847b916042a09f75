package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Stand-in for Forge's mod loader: reads the mod id from META-INF/mods.toml, constructs the @Mod
 * class found beside it, registers its @Mod.EventBusSubscriber classes, loads its configs from
 * config/ and posts FMLCommonSetupEvent on the mod bus.
 */
public class ModLoader {
    public static void load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path modsToml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        Config mods = TomlFormat.instance().createParser().parse(Files.readString(modsToml));
        // Only the first mods entry is read, while Forge loads every mod listed.
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        ModLoadingContext.get().modId = modId;
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Unlike Forge, no ModConfigEvent.Loading is posted for these configs, and
        // FMLCommonSetupEvent is the only lifecycle event sent, so registry and other setup events
        // never fire.
        ModLoadingContext.get().configs.forEach(ModConfig::load);
        modBus.post(new FMLCommonSetupEvent());
    }

    /** What Forge does when a config file changes: read it again, then post Reloading. */
    public static void reload(ModConfig config) {
        config.load();
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
    }
}

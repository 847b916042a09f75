/*
 * Mod entry point that Forge constructs once. The constructor wires everything up: two lifecycle
 * listeners on the mod event bus, the COMMON config file built from Config.SPEC, and six handler
 * instances on the game event bus. After common setup it runs MobBlocker.init, and on every reload
 * of this mod's config it runs MobBlocker.init and DegradAI.init again. Both paths then delete
 * files ending in .bak from the config folder.
 */
package Vellenia.UniversalOptimization;

import Vellenia.UniversalOptimization.idsy.ConfigHandler;
import Vellenia.UniversalOptimization.idsy.MobFreezeHandler;
import Vellenia.UniversalOptimization.idsy.MobTickHandler;
import Vellenia.UniversalOptimization.lfs.CommandHandler;
import Vellenia.UniversalOptimization.lfs.SpawnHandler;
import Vellenia.UniversalOptimization.mco.MobCollisionOff;
import Vellenia.UniversalOptimization.stupidai.DegradAI;
import Vellenia.UniversalOptimization.umb.MobBlocker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(UniversalOptimization.MOD_ID)
public class UniversalOptimization {
    public static final String MOD_ID = "universaloptimization";
    public static final Logger LOGGER = LogManager.getLogger();

    public UniversalOptimization() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onConfigReload);
        
        // The third argument sets the file name, so the settings live in
        // universaloptimization.toml in the config folder instead of under a name derived from the
        // mod id.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "universaloptimization.toml");
        
        // Register event handlers
        MinecraftForge.EVENT_BUS.register(new SpawnHandler());
        MinecraftForge.EVENT_BUS.register(new CommandHandler());
        MinecraftForge.EVENT_BUS.register(new MobCollisionOff());
        MinecraftForge.EVENT_BUS.register(new MobFreezeHandler());
        MinecraftForge.EVENT_BUS.register(new MobTickHandler());
        MinecraftForge.EVENT_BUS.register(new MobBlocker());
        
        ConfigHandler.register();
        DegradAI.init();
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Universal Optimization mod initialized!");
        MobBlocker.init(); // Load initial config
        cleanBakFiles();
    }

    private void onConfigReload(final ModConfigEvent.Reloading event) {
        // Limits the reload work to this mod's own config file.
        if (event.getConfig().getModId().equals(MOD_ID)) {
            LOGGER.info("Reloading Universal Optimization config");
            MobBlocker.init(); // Reload config on change
            DegradAI.init();
            cleanBakFiles();
        }
    }

    /**
     * Lists only the top level of the relative config directory, so subfolders are not searched,
     * and it removes every file whose name ends in .bak, whichever mod wrote it. Each delete has
     * its own catch, so one failure is logged and the remaining files are still processed. The
     * outer catch covers the listing itself, for example when the directory does not exist.
     */
    private void cleanBakFiles() {
        Path configDir = Paths.get("config");
        try (Stream<Path> files = Files.list(configDir)) {
            files
                    .filter(path -> path.toString().endsWith(".bak"))
                    .forEach(path -> {
                        try {
                            Files.delete(path);
                            LOGGER.info("Deleted backup file: " + path);
                        } catch (Exception e) {
                            LOGGER.error("Failed to delete backup file: " + path, e);
                        }
                    });
        } catch (Exception e) {
            LOGGER.error("Failed to clean backup files", e);
        }
    }
}

/*
 * Turns the three IDontSeeYou! id lists in Config into sets of EntityType by looking up each id in
 * ForgeRegistries.ENTITY_TYPES. Each call builds a new HashSet from the values at that moment, so
 * duplicate ids collapse and later config changes reach only callers that call again.
 */
package Vellenia.UniversalOptimization.idsy;

import Vellenia.UniversalOptimization.Config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class ConfigHandler {
    public static Set<EntityType<?>> getExcludedMobs() {
        Set<EntityType<?>> excluded = new HashSet<>();
        for (String mobId : Config.EXCLUDED_MOBS.get()) {
            // A null lookup result is skipped, so that id adds nothing instead of putting null in
            // the set.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(mobId));
            if (type != null) {
                excluded.add(type);
            }
        }
        return excluded;
    }

    public static Set<EntityType<?>> getYDistanceIgnoredMobs() {
        Set<EntityType<?>> ignored = new HashSet<>();
        for (String mobId : Config.Y_DISTANCE_IGNORED_MOBS.get()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(mobId));
            if (type != null) {
                ignored.add(type);
            }
        }
        return ignored;
    }

    public static Set<EntityType<?>> getXDistanceIgnoredMobs() {
        Set<EntityType<?>> ignored = new HashSet<>();
        for (String mobId : Config.X_DISTANCE_IGNORED_MOBS.get()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(mobId));
            if (type != null) {
                ignored.add(type);
            }
        }
        return ignored;
    }

    /**
     * Has an empty body, so the call from UniversalOptimization has no effect.
     */
    public static void register() {
    }
}

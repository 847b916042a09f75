/*
 * Builds a table of per-mob spawn caps from the config list, then checks each entity join event
 * against it. Joins of living non-player entities are canceled once a global count limit or that
 * mob's own limit is reached. The table is filled only when init runs, so per-mob limits apply
 * only after that call.
 */
package Vellenia.UniversalOptimization.umb;

import Vellenia.UniversalOptimization.Config;
import Vellenia.UniversalOptimization.UniversalOptimization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = UniversalOptimization.MOD_ID)
public class MobBlocker {
    /**
     * Keyed by the first token of each config entry; a value of 0 means the mob is always blocked.
     */
    private static final Map<String, Integer> MOB_LIMITS = new HashMap<>();

    public static void init() {
        // Clearing first lets a repeated init rebuild the map instead of keeping stale entries.
        MOB_LIMITS.clear();
        List<? extends String> blockedMobs = Config.MOB_BLOCKED.get();
        for (String entry : blockedMobs) {
            // Entry format: "<mobId>" blocks the mob entirely, "<mobId> <limit>" caps its count
            String[] parts = entry.split(" ");
            // Splitting on one space means "zombie  5" (two spaces) yields an empty parts[1], so
            // parsing fails.
            String mobId = parts[0];
            if (parts.length > 1) {
                try {
                    // A duplicate id overwrites the earlier entry's limit.
                    MOB_LIMITS.put(mobId, Integer.parseInt(parts[1]));
                } catch (NumberFormatException e) {
                    // A malformed limit skips the whole entry, so that mob gets no limit at all.
                    System.err.println("Invalid mob limit format: " + entry);
                }
            } else {
                MOB_LIMITS.put(mobId, 0);
            }
        }
    }

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        // Only living entities other than players are limited; players, items, projectiles and
        // other non-living entities always join.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player) {
            return;
        }

        String entityId = EntityType.m_20613_(entity.m_6095_()).toString();

        // A negative value disables the global check; 0 cancels every living join because any size
        // is at least 0.
        if (Config.ALL_MOBS_LIMIT.get() >= 0) {
            int totalMobs = entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(1000)).size();
            if (totalMobs >= Config.ALL_MOBS_LIMIT.get()) {
                event.setCanceled(true);
                return;
            }
        }

        // Per-mob limits are checked only after the global check has passed.
        if (MOB_LIMITS.containsKey(entityId)) {
            int limit = MOB_LIMITS.get(entityId);
            if (limit == 0) {
                event.setCanceled(true);
                return;
            }

            // This count matches entities by Java class, not by the id string.
            int count = entity.m_9236_().m_45976_(entity.getClass(), entity.m_20191_().m_82400_(1000)).size();
            // For example, with a limit of 3 and a count of 3, the join is canceled.
            if (count >= limit) {
                event.setCanceled(true);
            }
        }
    }
}

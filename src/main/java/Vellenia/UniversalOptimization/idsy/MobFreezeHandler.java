package Vellenia.UniversalOptimization.idsy;

import Vellenia.UniversalOptimization.Config;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Marks mobs with a persistent flag that MobTickHandler reads; this class never cancels ticks
 * itself.
 */
public class MobFreezeHandler {
    /**
     * Keyed by entity instance and held weakly, so dead or unloaded mobs drop out of the map once
     * nothing else holds them.
     */
    private static final Map<LivingEntity, Integer> freezeTimers = new WeakHashMap<>();
    static final String FREEZE_TAG = "idontseeyou_frozen";
    /**
     * Resolved once at class load, so these sets ignore config reloads and any registry entries
     * added later.
     */
    private static final Set<EntityType<?>> EXCLUDED_MOBS = ConfigHandler.getExcludedMobs();
    private static final Set<EntityType<?>> Y_DISTANCE_IGNORED_MOBS = ConfigHandler.getYDistanceIgnoredMobs();
    private static final Set<EntityType<?>> X_DISTANCE_IGNORED_MOBS = ConfigHandler.getXDistanceIgnoredMobs();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        // Only the level returned here is scanned, so mobs in other levels are never marked.
        Level level = event.getServer().m_129783_();
        List<? extends Player> players = level.m_6907_();

        for (Player player : players) {
            // Only mobs within 32 blocks of a player's box are examined, so the distance freezes
            // at 60 and 112 can only happen while the config is at or below that, and mobs farther
            // out keep their last flag.
            List<LivingEntity> nearbyMobs = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(32),
                e -> e != player && e.m_6084_()
            );

            for (LivingEntity mob : nearbyMobs) {
                // Skip excluded mobs
                if (EXCLUDED_MOBS.contains(mob.m_6095_())) {
                    continue;
                }

                // Mobs in the player's own chunk are never frozen
                ChunkPos playerChunk = new ChunkPos(player.m_20183_());
                ChunkPos mobChunk = new ChunkPos(mob.m_20183_());
                // Chebyshev distance in chunks; 0 means the mob is in the same chunk as the
                // player.
                int chunkDistance = Math.max(
                    Math.abs(playerChunk.f_45578_ - mobChunk.f_45578_),
                    Math.abs(playerChunk.f_45579_ - mobChunk.f_45579_)
                );
                if (chunkDistance == 0) {
                    freezeTimers.remove(mob);
                    mob.getPersistentData().m_128379_(FREEZE_TAG, false);
                    continue;
                }

                // Check if mob is in player's field of view
                boolean isVisible = isMobVisible(player, mob);
                
                // Freeze mobs and unload AI based on configurable distances
                CompoundTag data = mob.getPersistentData();
                boolean shouldFreeze = false;

                // Both are single-axis differences; "x" is the X axis only, not the horizontal
                // range.
                double yDistance = Math.abs(player.m_20186_() - mob.m_20186_());
                double xDistance = Math.abs(player.m_20185_() - mob.m_20185_());

                // Check for invisible mobs within both X and Y freeze distances
                if (yDistance <= Config.Y_DISTANCE_FREEZE.get() && 
                    xDistance <= Config.X_DISTANCE_FREEZE.get() && 
                    !isVisible) {
                    shouldFreeze = true;
                }

                // Check for mobs beyond Y freeze distance (if not ignored)
                if (!Y_DISTANCE_IGNORED_MOBS.contains(mob.m_6095_())) {
                    if (yDistance > Config.Y_DISTANCE_FREEZE.get()) {
                        shouldFreeze = true;
                    }
                }

                // Check for mobs beyond X freeze distance (if not ignored)
                if (!X_DISTANCE_IGNORED_MOBS.contains(mob.m_6095_())) {
                    if (xDistance > Config.X_DISTANCE_FREEZE.get()) {
                        shouldFreeze = true;
                    }
                }

                // A mob near several players is examined once per player each tick, so its timer
                // can go up more than once per tick.
                if (shouldFreeze) {
                    int timer = freezeTimers.getOrDefault(mob, 0) + 1;
                    freezeTimers.put(mob, timer);
                    
                    // Needs 20 consecutive examinations with freezing true before the flag is set;
                    // any false result resets the count.
                    if (timer >= 20) {
                        data.m_128379_(FREEZE_TAG, true);
                    }
                } else {
                    freezeTimers.remove(mob);
                    data.m_128379_(FREEZE_TAG, false);
                }
            }
        }
    }

    /**
     * Checks only the viewing angle; walls and other terrain in between are not considered.
     */
    private boolean isMobVisible(Player player, LivingEntity mob) {
        // Calculate player's view direction
        Vec3 playerEyePos = player.m_20299_(1.0f);
        Vec3 mobPos = mob.m_20182_().m_82520_(0, mob.m_20192_(), 0);
        Vec3 lookVec = player.m_20154_();
        
        // Calculate angle between player's look vector and vector to mob
        Vec3 toMob = mobPos.m_82546_(playerEyePos).m_82541_();
        double dot = toMob.m_82526_(lookVec);
        
        // Mob counts as visible within ~110 degrees of the player's look direction
        return dot > -0.34;
    }
}

package Vellenia.UniversalOptimization.lfs;

import Vellenia.UniversalOptimization.Config;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Cancels new living non-player mobs whose chunk is farther than the configured radius from the
 * chunk of every player in the same level.
 */
public class SpawnHandler {
    
    @SubscribeEvent
    public void onEntitySpawn(EntityJoinLevelEvent event) {
        // Skip client-side events and only process entities on the server
        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel)) {
            return;
        }
        
        // Only server levels get past the check above, so this cast cannot fail.
        ServerLevel level = (ServerLevel) event.getLevel();
        Entity entity = event.getEntity();
        
        // Skip players
        if (entity instanceof ServerPlayer) {
            return;
        }

        // Only new living entities are limited: items, projectiles and entities loaded from disk
        // always join
        if (!(entity instanceof LivingEntity) || event.loadedFromDisk()) {
            // Returning here keeps the cancel below for fresh joins only.
            return;
        }
        
        // Skip already removed entities
        if (!entity.m_6084_()) {
            return;
        }
        
        // Get the entity type registry name
        String entityId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
        
        // Check if the entity is in the ignored list
        List<? extends String> ignoredEntities = Config.IGNORED_ENTITIES.get();
        // Matched against the full "namespace:path" id string, so config entries must carry the
        // namespace.
        if (ignoredEntities.contains(entityId)) {
            return; // Allow spawning of ignored entities
        }
        
        // Get the configured spawn radius from the config file
        int spawnRadius = Config.SPAWN_RADIUS_CHUNKS.get();
        
        // Get entity's chunk position
        ChunkPos entityChunk = new ChunkPos(entity.m_20183_());
        
        // Check if there's any player within the rectangular chunk radius (square)
        boolean canSpawn = false;
        // A level with no players leaves canSpawn false, so every new limited mob there is
        // cancelled.
        for (ServerPlayer player : level.m_6907_()) {
            // Get player's chunk position
            ChunkPos playerChunk = new ChunkPos(player.m_20183_());
            
            // Entity chunk distance from player chunk (using max for rectangular area)
            int chunkDistanceX = Math.abs(playerChunk.f_45578_ - entityChunk.f_45578_);
            int chunkDistanceZ = Math.abs(playerChunk.f_45579_ - entityChunk.f_45579_);
            // Square (Chebyshev) distance. An entity at chunk (10, 3) and a player at (7, 8) give
            // max(3, 5) = 5, which is allowed when the radius is 5 or more. A radius of 0 allows
            // only the player's own chunk.
            int chunkDistance = Math.max(chunkDistanceX, chunkDistanceZ);
            if (chunkDistance <= spawnRadius) {
                canSpawn = true;
                break;
            }
        }
        
        // If no player is close enough, cancel the spawn
        if (!canSpawn) {
            event.setCanceled(true);
        }
    }
}

package Vellenia.UniversalOptimization.mco;

import Vellenia.UniversalOptimization.UniversalOptimization;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * MobCollisionOff stops the horizontal movement of non-player mobs that touch
 * other non-player mobs, leaving player-mob interaction untouched.
 */
@Mod.EventBusSubscriber(modid = UniversalOptimization.MOD_ID)
public class MobCollisionOff {
    
    /**
     * Runs on every living tick, so the neighbour query below costs one box search per mob per
     * tick.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        
        // Skip if on client side or if it's a player
        if (entity.m_9236_().f_46443_ || entity instanceof Player) {
            return;
        }
        
        // Get nearby entities in a small radius for collision check
        AABB collisionBox = entity.m_20191_().m_82400_(0.3);
        // Players are left out both as the ticking entity and as neighbours. A mob touching only
        // players keeps moving.
        List<LivingEntity> nearbyEntities = entity.m_9236_().m_6443_(LivingEntity.class, 
                collisionBox, 
                e -> e != entity && !(e instanceof Player));
        
        // If nearby entities exist, stop horizontal movement
        if (!nearbyEntities.isEmpty()) {
            // Preserve Y velocity
            double y = entity.m_20184_().f_82480_;
            
            // Clear horizontal movement while preserving Y movement (gravity)
            entity.m_20334_(0.0, y, 0.0);
            
            entity.f_19864_ = false;
        }
    }
}

package Vellenia.UniversalOptimization.idsy;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Acts on the flag written by MobFreezeHandler, under that class's tag.
 */
public class MobTickHandler {
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Server side only; the client keeps ticking frozen mobs on its own side.
        if (entity instanceof Mob mob && !entity.m_9236_().f_46443_) {
            if (mob.getPersistentData().m_128471_(MobFreezeHandler.FREEZE_TAG)) {
                // Freeze AI by preventing updates
                mob.m_20256_(Vec3.f_82478_); // Reset velocity
                mob.m_21573_().m_26573_(); // Stop navigation
                mob.m_6710_(null); // Clear target
                // Cancelling the event skips the rest of the living tick for this mob while the
                // flag stays set.
                event.setCanceled(true); // Cancel further ticking
            }
        }
    }
}

package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Stand-in for Minecraft's LivingEntity: ticks and is hurt through Forge's events. */
public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Unless the LivingTickEvent is cancelled, the entity thinks and moves by its motion. */
    public void tick() {
        if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            serverAiStep();
            move();
        }
    }

    protected void serverAiStep() {
    }

    public void hurt(DamageSource source) {
        // Only posts the event; no health is lost.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source));
    }
}

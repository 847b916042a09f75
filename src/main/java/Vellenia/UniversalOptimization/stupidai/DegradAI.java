package Vellenia.UniversalOptimization.stupidai;

import Vellenia.UniversalOptimization.Config;
import Vellenia.UniversalOptimization.UniversalOptimization;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * DegradAI replaces the complex AI of entities with a simple random-wandering behavior
 */
public class DegradAI {
    /**
     * Holds full registry id strings. It is replaced whole on init and on config reload, and
     * lookups scan it linearly.
     */
    private static final List<String> ENTITIES_WITH_DEGRADED_AI = new ArrayList<>();
    private static final Random RANDOM = new Random();
    
    /**
     * Call once. Each call registers one more handler instance, so every event would then be
     * handled again per extra call.
     */
    public static void init() {
        // Register event handlers
        MinecraftForge.EVENT_BUS.register(new DegradAIHandler());
        
        // Load entities from config
        setEntitiesWithDegradedAI(Config.DEGRADED_AI_MOBS.get());
    }
    
    /**
     * Check if an entity should use degraded AI
     */
    public static boolean shouldUseDegradedAI(String entityType) {
        return ENTITIES_WITH_DEGRADED_AI.contains(entityType);
    }
    
    /**
     * Apply degraded AI to a mob
     */
    public static void applyDegradedAI(Mob mob) {
        // Remove existing goals
        mob.f_21345_.m_148105_().clear();
        // Both goal collections are emptied so the wander goal added below is the only one left.
        mob.f_21346_.m_148105_().clear();
        
        // Clear any attack target and state
        mob.m_6710_(null);
        mob.m_21561_(false);
        
        // Add the stupid wander goal with low priority
        mob.f_21345_.m_25352_(1, new StupidWanderGoal(mob));
        
        // Verify the goal was added successfully
        boolean goalAdded = false;
        // Looks for the wander goal just added. If none is found, everything is cleared again and
        // the goal goes in at priority 0.
        for (WrappedGoal goal : mob.f_21345_.m_148105_()) {
            if (goal.m_26015_() instanceof StupidWanderGoal) {
                goalAdded = true;
                break;
            }
        }
        
        // If the goal wasn't added successfully, try again with a higher priority
        if (!goalAdded) {
            // Make sure all goals are cleared
            mob.f_21345_.m_148105_().clear();
            mob.f_21346_.m_148105_().clear();
            mob.m_6710_(null);
            mob.m_21561_(false);
            
            // Add with higher priority
            mob.f_21345_.m_25352_(0, new StupidWanderGoal(mob));
        }
    }
    
    /**
     * Update the list of entities that should use degraded AI
     */
    public static void setEntitiesWithDegradedAI(List<? extends String> entities) {
        // An empty list turns degraded AI off for types that join later. Mobs already changed keep
        // their wander goal.
        ENTITIES_WITH_DEGRADED_AI.clear();
        ENTITIES_WITH_DEGRADED_AI.addAll(entities);
    }
    
    /**
     * Simple goal that makes the mob wander randomly and flee on damage
     */
    static class StupidWanderGoal extends Goal {
        private final Mob mob;
        private int moveTimer;
        private boolean isFleeing;
        private int fleeTimer;
        private Vec3 fleeTarget;
        private boolean isAquaticMob;
        private int floatTimer;
        private int floatCount;
        
        public StupidWanderGoal(Mob mob) {
            this.mob = mob;
            // The first wander waits a full interval of 100 to 239 ticks.
            this.moveTimer = this.randomMoveInterval();
            this.isFleeing = false;
            this.fleeTimer = 0;
            this.floatTimer = 0;
            this.floatCount = 0;
            this.m_7021_(EnumSet.of(Flag.MOVE));
            // Check if this is an aquatic mob to handle movement differently
            this.isAquaticMob = mob instanceof WaterAnimal;
        }
        
        /**
         * Always true, so the goal runs whenever its MOVE flag is free.
         */
        @Override
        public boolean m_8036_() {
            // Always use this goal
            return true;
        }
        
        @Override
        public void m_8037_() {
            // Always ensure mob is not targeting anything
            this.mob.m_6710_(null);
            this.mob.m_21561_(false);
            
            // Fleeing takes priority over everything else. An aquatic mob out of water matches no
            // branch and does nothing this tick.
            if (this.isFleeing) {
                this.handleFleeing();
            } else if (!isAquaticMob && mob.m_20069_()) {
                // Non-aquatic mobs floating up should do the floating behavior
                this.handleFloating();
            } else if (!isAquaticMob && !mob.m_20069_()) {
                // Non-aquatic mobs should ONLY move horizontally; out of water they may float again
                this.floatCount = 0;
                // Resetting here gives the mob a fresh 15 upward pushes the next time it is in
                // water.
                this.handleWander();
            } else if (isAquaticMob && mob.m_20069_()) {
                // Aquatic mobs can move in 3D when in water
                this.handleAquaticWander();
            }
        }
        
        private void handleWander() {
            // Wandering behavior - MUST BE STRICTLY HORIZONTAL for non-aquatic mobs
            this.moveTimer--;
            // A new target is picked only once per 100 to 239 ticks. In between, navigation keeps
            // the last target.
            if (this.moveTimer <= 0) {
                this.moveTimer = this.randomMoveInterval();
                this.moveToRandomPosition();
            }
        }
        
        private void handleAquaticWander() {
            // SwimUp-like behavior for aquatic mobs when in water
            this.moveTimer--;
            if (this.moveTimer <= 0) {
                this.moveTimer = this.randomMoveInterval();
                // Up to 10 tries to find a water target. If all fail, nothing new is issued until
                // the timer runs out again.
                this.swimToRandomPosition(10);
            }
        }
        
        private void handleFleeing() {
            // Flee from the attacker
            fleeTimer--;
            // triggerFlee sets 100, so fleeing ends after 100 ticks and normal wandering resumes
            // after a fresh interval.
            if (fleeTimer <= 0) {
                isFleeing = false;
                fleeTimer = 0;
                
                // Clear any locking navigation
                this.mob.m_21573_().m_26573_();
                
                this.moveTimer = this.randomMoveInterval();
                return;
            }
            
            // Move in the flee direction
            if (fleeTarget != null) {
                // The move is re-issued every fleeing tick. An aquatic mob out of water and a land
                // mob in water get no move. Speed is 1.4 * 1.4 = 1.96 in water, against 1.4 on
                // land.
                if (isAquaticMob && mob.m_20069_()) {
                    // Aquatic mobs can swim at higher speed
                    mob.m_21573_().m_26519_(
                            fleeTarget.f_82479_, fleeTarget.f_82480_, fleeTarget.f_82481_, 
                            1.4 * 1.4 // Water speed multiplier
                    );
                } else if (!mob.m_20069_()) {
                    // Land mobs run
                    mob.m_21573_().m_26519_(
                            fleeTarget.f_82479_, fleeTarget.f_82480_, fleeTarget.f_82481_, 
                            1.4
                    );
                }
            }
        }
        
        private void handleFloating() {
            // Floating up behavior - non-aquatic mobs in water
            floatTimer++;
            // One push every 10 ticks, at most 15 times (about 150 ticks). After that, velocity is
            // zeroed on every tick spent in water.
            if (floatTimer >= 10 && floatCount < 15) {
                // Small upward movement every 10 ticks
                swimUpToBreathe();
                floatTimer = 0;
                floatCount++;
            } else if (floatCount >= 15) {
                // After floating up, don't float up any more - just stop any movement
                mob.m_20334_(0, 0, 0);
            }
        }
        
        private void moveToRandomPosition() {
            Vec3 currentPos = this.mob.m_20182_();
            
            // Generate a random angle and distance (in 2D plane only)
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            // Distance falls in [3, 8) blocks.
            double distance = 3 + RANDOM.nextDouble() * 5;
            
            double x = currentPos.f_82479_ + Math.cos(angle) * distance;
            double z = currentPos.f_82481_ + Math.sin(angle) * distance;
            
            // Calculate y to ensure ONLY horizontal movement
            double y = currentPos.f_82480_; // Keep exactly same y-coordinate for horizontal movement
            
            // Move to the position - strictly horizontal movement
            this.mob.m_21573_().m_26519_(x, y, z, 1.0);
        }
        
        /**
         * Recursion depth is bounded by attempts. A call with 1 gives up on its first miss.
         */
        private void swimToRandomPosition(int attempts) {
            Vec3 currentPos = this.mob.m_20182_();
            
            // Generate a random angle and distance for swimming (in 3D)
            double angleXZ = RANDOM.nextDouble() * 2 * Math.PI;
            // Randomize vertical angle, limiting to prevent too extreme diving
            double angleY = (RANDOM.nextDouble() - 0.5) * Math.PI / 8; 
            double distance = 3 + RANDOM.nextDouble() * 5;
            
            // Calculate 3D position for swimming
            double x = currentPos.f_82479_ + Math.cos(angleXZ) * Math.cos(angleY) * distance;
            double z = currentPos.f_82481_ + Math.sin(angleXZ) * Math.cos(angleY) * distance;
            double y = currentPos.f_82480_ + Math.sin(angleY) * distance * 0.5; // Reduce vertical movement
            
            // Ensure target is within water
            BlockPos pos = new BlockPos((int)x, (int)y, (int)z);
            if (mob.m_9236_().m_46801_(pos)) {
                // Find water surface and avoid going above it
                int waterSurfaceY = (int)y;
                // Climbs the water column, stopping at y 320. The decrement after the loop leaves
                // the topmost water block.
                while (mob.m_9236_().m_46801_(new BlockPos((int)x, waterSurfaceY, (int)z)) && waterSurfaceY < 320) {
                    waterSurfaceY++;
                }
                waterSurfaceY--; // Go back one block to be in water
                
                // If swimming target would be at water surface, lower it a bit
                if (y >= waterSurfaceY - 1) {
                    // For example, with the top water block at 62, any target at y 61 or above
                    // becomes 60.
                    y = waterSurfaceY - 2; // Stay at least 2 blocks below surface
                }
                
                // Double-check the adjusted target is still in water
                if (mob.m_9236_().m_46801_(new BlockPos((int)x, (int)y, (int)z))) {
                    this.mob.m_21573_().m_26519_(x, y, z, 1.4);
                } else if (attempts > 1) {
                    // If adjusted position isn't in water, recalculate while attempts remain
                    swimToRandomPosition(attempts - 1);
                }
            } else if (attempts > 1) {
                // If target isn't in water, recalculate while attempts remain
                swimToRandomPosition(attempts - 1);
            }
        }
        
        private void swimUpToBreathe() {
            Vec3 currentPos = mob.m_20182_();
            double x = currentPos.f_82479_;
            double z = currentPos.f_82481_;
            
            // Find how high the water goes
            double y = currentPos.f_82480_;
            // The same climb, capped at y 320. The push only fires if the column ends in a
            // non-water block, and it also zeroes horizontal velocity.
            while (mob.m_9236_().m_46801_(new BlockPos((int)x, (int)y, (int)z)) && y < 320) {
                y += 1;
            }
            
            // Only move up if the water surface was found
            if (!mob.m_9236_().m_46801_(new BlockPos((int)x, (int)y, (int)z))) {
                mob.m_20334_(0, 0.3, 0); // Small upward push
            }
        }
        
        /**
         * Trigger a fleeing response from the mob
         */
        public void triggerFlee(Vec3 sourcePos, int attempts) {
            this.isFleeing = true;
            // 100 ticks at 20 ticks per second.
            this.fleeTimer = 100; // 5 seconds of fleeing
            
            // Calculate direction away from the source of damage
            double distance = 8 + RANDOM.nextDouble() * 8;
            
            // Fleeing direction depends on whether source position is provided
            Vec3 direction;
            Vec3 currentPos = mob.m_20182_();
            
            if (sourcePos != null) {
                // Move away from source
                direction = currentPos.m_82546_(sourcePos).m_82541_();
            } else {
                // Random direction
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                direction = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            }
            
            // For aquatic mobs in water, they can flee in 3D
            if (isAquaticMob && mob.m_20069_()) {
                // This branch picks its own random heading, so sourcePos does not steer aquatic
                // mobs.
                double angleXZ = RANDOM.nextDouble() * 2 * Math.PI;
                double angleY = (RANDOM.nextDouble() - 0.5) * Math.PI / 8;
                
                double x = currentPos.f_82479_ + Math.cos(angleXZ) * Math.cos(angleY) * distance;
                double z = currentPos.f_82481_ + Math.sin(angleXZ) * Math.cos(angleY) * distance;
                double y = currentPos.f_82480_ + Math.sin(angleY) * distance * 0.5;
                
                // Ensure flee target is in water
                BlockPos pos = new BlockPos((int)x, (int)y, (int)z);
                if (mob.m_9236_().m_46801_(pos)) {
                    // Find water surface and avoid going above it
                    int waterSurfaceY = (int)y;
                    while (mob.m_9236_().m_46801_(new BlockPos((int)x, waterSurfaceY, (int)z)) && waterSurfaceY < 320) {
                        waterSurfaceY++;
                    }
                    waterSurfaceY--; // Go back one block to be in water
                    
                    // If flee target would be at water surface, lower it a bit
                    if (y >= waterSurfaceY - 1) {
                        y = waterSurfaceY - 2; // Stay at least 2 blocks below surface
                    }
                    
                    // Double-check the adjusted target is still in water
                    if (mob.m_9236_().m_46801_(new BlockPos((int)x, (int)y, (int)z))) {
                        // If no attempt lands in water, or a non-aquatic mob is in water,
                        // fleeTarget keeps its earlier value (null at first), and handleFleeing
                        // then issues no move.
                        this.fleeTarget = new Vec3(x, y, z);
                    } else if (attempts > 1) {
                        // If adjusted position isn't in water, recalculate while attempts remain
                        triggerFlee(sourcePos, attempts - 1);
                    }
                } else if (attempts > 1) {
                    // If target isn't in water, recalculate while attempts remain
                    triggerFlee(sourcePos, attempts - 1);
                }
            } else if (!mob.m_20069_()) {
                // Land mobs flee horizontally
                this.fleeTarget = currentPos.m_82549_(direction.m_82490_(distance));
            }
        }
        
        private int randomMoveInterval() {
            // Move every 5-12 seconds (100-239 ticks)
            return 100 + RANDOM.nextInt(140);
        }
    }
    
    /**
     * Handler for entity-related events
     */
    static class DegradAIHandler {
        @SubscribeEvent
        public void onEntityJoinLevel(EntityJoinLevelEvent event) {
            // Runs on every join, including mobs loaded from disk, so saved mobs get the degraded
            // goals again.
            if (event.getEntity() instanceof Mob mob) {
                String typeId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString();
                
                if (DegradAI.shouldUseDegradedAI(typeId)) {
                    DegradAI.applyDegradedAI(mob);
                }
            }
        }
        
        @SubscribeEvent
        public void onLivingHurt(LivingHurtEvent event) {
            if (event.getEntity() instanceof Mob mob) {
                String typeId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString();
                
                if (DegradAI.shouldUseDegradedAI(typeId)) {
                    // Force-clear any targeting when hurt
                    mob.m_6710_(null);
                    mob.m_21561_(false);
                    
                    // Find the StupidWanderGoal and trigger fleeing
                    for (WrappedGoal goal : mob.f_21345_.m_148105_()) {
                        // Only the first wander goal found is triggered. Mobs without one, such as
                        // those that joined before their type was listed, do not flee.
                        if (goal.m_26015_() instanceof StupidWanderGoal wanderGoal) {
                            // Get the position of the damage source
                            Vec3 sourcePos = event.getSource().m_7270_();
                            // The source position may be null, in which case triggerFlee uses a
                            // random horizontal heading. Up to 10 tries for a water target.
                            wanderGoal.triggerFlee(sourcePos, 10);
                            break;
                        }
                    }
                }
            }
        }
        
        @SubscribeEvent
        public void onConfigReload(ModConfigEvent.Reloading event) {
            // Reloads of other mods' configs are ignored.
            if (event.getConfig().getModId().equals(UniversalOptimization.MOD_ID)) {
                DegradAI.setEntitiesWithDegradedAI(Config.DEGRADED_AI_MOBS.get());
            }
        }
    }
}

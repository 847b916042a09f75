/*
 * Every type shares a 0.6 by 1.8 box and 1.62 eye height here, unlike Minecraft, where both come
 * from the type and pose; m_20299_ ignores its partial ticks, where Minecraft interpolates from
 * the previous position.
 */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's Entity: a 0.6 x 1.8 block body in a level, with its position, motion,
 * look direction and persistent data.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean removed;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** One step by the entity's motion. */
    public void move() {
        position = position.m_82549_(motion);
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_));
    }

    public AABB m_20191_() {
        return new AABB(position.f_82479_ - 0.3, position.f_82480_, position.f_82481_ - 0.3,
                position.f_82479_ + 0.3, position.f_82480_ + 1.8, position.f_82481_ + 0.3);
    }

    public float m_20192_() {
        return 1.62f;
    }

    public Vec3 m_20299_(float partialTicks) {
        return position.m_82520_(0, m_20192_(), 0);
    }

    public Vec3 m_20154_() {
        return look;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20069_() {
        return level.m_46801_(m_20183_());
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}

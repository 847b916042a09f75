package net.minecraft.world.damagesource;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's DamageSource: where the damage came from, if anywhere. */
public class DamageSource {
    private final Vec3 position;

    public DamageSource(Vec3 position) {
        this.position = position;
    }

    public Vec3 m_7270_() {
        return position;
    }
}

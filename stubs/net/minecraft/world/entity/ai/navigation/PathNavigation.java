package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's PathNavigation: remembers where the mob is headed, and how fast. */
public class PathNavigation {
    public Vec3 target;
    public double speed;

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        // Always true, unlike Minecraft.
        return true;
    }

    public void m_26573_() {
        target = null;
    }
}

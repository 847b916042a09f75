package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** Stand-in for Minecraft's Goal: something a mob does each tick while it can. */
public abstract class Goal {
    public enum Flag { MOVE }

    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags = flags;
    }
}

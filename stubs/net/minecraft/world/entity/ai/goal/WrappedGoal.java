package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's WrappedGoal: a goal with its priority in a selector. */
public class WrappedGoal {
    final int priority;
    private final Goal goal;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() {
        return goal;
    }
}

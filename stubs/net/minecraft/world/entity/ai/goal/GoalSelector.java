package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Minecraft's GoalSelector: each tick, runs every goal that can run, by priority. */
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public Set<WrappedGoal> m_148105_() {
        return goals;
    }

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /**
     * Ignores goal flags and never calls start or stop, unlike Minecraft's selector.
     */
    public void tick() {
        goals.stream().sorted(Comparator.comparingInt(goal -> goal.priority)).map(WrappedGoal::m_26015_).toList()
                .forEach(goal -> {
                    if (goal.m_8036_()) {
                        goal.m_8037_();
                    }
                });
    }
}

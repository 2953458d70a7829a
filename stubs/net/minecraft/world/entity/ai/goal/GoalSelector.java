package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for Minecraft's GoalSelector: each tick, every goal that can be used is started, by priority. */
public class GoalSelector {
    private record PrioritizedGoal(int priority, Goal goal) {
    }

    private final List<PrioritizedGoal> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new PrioritizedGoal(priority, goal));
    }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        goals.removeIf(entry -> entry.goal() == goal);
    }

    public List<Goal> getGoals() {
        return goals.stream().map(PrioritizedGoal::goal).toList();
    }

    public void tick() {
        // Usable goals start again every tick, while Minecraft keeps goals running, ticks and
        // stops them, and locks flags.
        for (PrioritizedGoal entry : goals.stream().sorted(Comparator.comparingInt(PrioritizedGoal::priority)).toList()) {
            if (entry.goal().m_8036_()) {
                entry.goal().m_8056_();
            }
        }
    }
}

package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** Stand-in for Minecraft's Goal: something a mob does when it can. */
public abstract class Goal {
    /** setFlags: the stand-in's GoalSelector locks no flags, so nothing reads them */
    public void m_7021_(EnumSet<Flag> flags) {
    }

    /** canUse */
    public abstract boolean m_8036_();

    /** canContinueToUse */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** start */
    public void m_8056_() {
    }

    /** requiresUpdateEveryTick */
    public boolean m_183429_() {
        return false;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}

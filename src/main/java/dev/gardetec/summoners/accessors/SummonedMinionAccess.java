package dev.gardetec.summoners.accessors;

/**
 * Implemented on every Mob by the mixin, so a mob can be asked or told whether it is a summoned minion.
 */
public interface SummonedMinionAccess {
    /**
     * Callers cast a Mob straight to this interface, so every Mob must implement it.
     */
    boolean isSummonedMinion();

    void setSummonedMinion(boolean value);
}

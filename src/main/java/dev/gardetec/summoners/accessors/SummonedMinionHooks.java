/*
 * Declares one void hook method that takes a DamageSource.
 */
package dev.gardetec.summoners.accessors;

import net.minecraft.world.damagesource.DamageSource;

public interface SummonedMinionHooks {
    void summoners$beforeDropAllDeathLoot(DamageSource source);
}

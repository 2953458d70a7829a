package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffectInstance: an effect on an entity, for a duration in ticks (-1 for ever). */
public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
    @Override
    public String toString() {
        return effect + " " + amplifier + " for " + duration;
    }
}

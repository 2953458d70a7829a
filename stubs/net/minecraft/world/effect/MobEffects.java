package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's MobEffects. */
public final class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft:speed"));

    private MobEffects() {
    }
}

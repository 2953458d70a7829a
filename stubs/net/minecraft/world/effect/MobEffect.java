package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's MobEffect: an effect, known by its id. */
public record MobEffect(ResourceLocation id) {
    @Override
    public String toString() {
        return id.toString();
    }
}

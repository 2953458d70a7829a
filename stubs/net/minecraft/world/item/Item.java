package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Item: an item, known by its id. */
public record Item(ResourceLocation id) {
    @Override
    public String toString() {
        return id.toString();
    }
}

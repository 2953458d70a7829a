package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's built-in registries, holding the vanilla items and effects that the config names. */
public final class BuiltInRegistries {
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>(Item::new,
            "iron_sword", "shield", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots",
            "turtle_helmet", "totem_of_undying", "diamond_helmet", "bow");
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = new Registry<>(MobEffect::new,
            "speed", "strength", "resistance", "fire_resistance");

    private BuiltInRegistries() {
    }
}

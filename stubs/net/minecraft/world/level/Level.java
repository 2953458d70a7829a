package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft's Level: a dimension, its time and weather, and the entities in it. */
public abstract class Level {
    private final ResourceKey<Level> dimension;
    private final boolean day;
    private final boolean raining;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(String dimension, boolean day, boolean raining) {
        this.dimension = new ResourceKey<>(new ResourceLocation(dimension));
        this.day = day;
        this.raining = raining;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** isClientSide */
    public abstract boolean m_5776_();

    /** isDay */
    public boolean m_46461_() {
        return day;
    }

    /** isRaining */
    public boolean m_46471_() {
        return raining;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** getEntitiesOfClass: those of that class whose box meets the given one and that pass the predicate */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Adds even an entity already present; Minecraft refuses one whose UUID is taken.
        return entities.add(entity);
    }
}

package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType: an id, a factory and the base values of its attributes. */
public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> BY_ID = new LinkedHashMap<>();

    public static final EntityType<Zombie> ZOMBIE = register("minecraft:zombie", Zombie::new, 20, 3, 0.23, 2);
    public static final EntityType<Skeleton> SKELETON = register("minecraft:skeleton", Skeleton::new, 20, 2, 0.25, 0);
    public static final EntityType<Creeper> CREEPER = register("minecraft:creeper", Creeper::new, 20, 2, 0.25, 0);
    /**
     * The pig gets only max health and speed, so it has no armor attribute here, whereas every
     * living entity in Minecraft has armor and armor toughness.
     */
    public static final EntityType<Pig> PIG = new EntityType<>("minecraft:pig", Pig::new,
            Map.of(Attributes.f_22276_, 10.0, Attributes.f_22279_, 0.25));
    public static final EntityType<Player> PLAYER = register("minecraft:player", Player::new, 20, 1, 0.1, 0);

    private final ResourceLocation id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Map<Attribute, Double> attributes;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, Map<Attribute, Double> attributes) {
        this.id = new ResourceLocation(id);
        this.factory = factory;
        this.attributes = attributes;
        BY_ID.put(this.id, this);
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory,
                                                             double health, double damage, double speed, double armor) {
        return new EntityType<>(id, factory, Map.of(Attributes.f_22276_, health, Attributes.f_22281_, damage,
                Attributes.f_22279_, speed, Attributes.f_22284_, armor, Attributes.f_22285_, 0.0));
    }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.id;
    }

    /** The type with that id, or null. */
    public static EntityType<?> byId(String id) {
        return BY_ID.get(ResourceLocation.m_135820_(id));
    }

    /** The game's spawn path: create, position, finalizeSpawn for a mob, and add to the level. */
    public T spawn(ServerLevel level, double x, double y, double z) {
        T entity = m_20615_(level);
        entity.m_6034_(x, y, z);
        if (entity instanceof Mob mob) {
            // The reason is fixed at NATURAL with no spawn data or tag, while Minecraft's spawn
            // takes the reason from its caller.
            mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.NATURAL, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** create: a new entity of this type */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    public Map<Attribute, Double> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

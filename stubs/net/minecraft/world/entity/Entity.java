package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: a type, a level, a position and its age in ticks. */
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = new RandomSource();
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean removed;
    /** tickCount */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** setDeltaMovement: the stand-in does not move entities, so nothing reads it */
    public void m_20334_(double x, double y, double z) {
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_()));
    }

    /** getBoundingBox: 0.6 wide, 1.8 high */
    public AABB m_20191_() {
        // Every entity gets this same box here, whereas Minecraft sizes the box from the
        // dimensions of the entity's type.
        return new AABB(m_20185_() - 0.3, m_20186_(), m_20189_() - 0.3, m_20185_() + 0.3, m_20186_() + 1.8, m_20189_() + 0.3);
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        double dx = m_20185_() - other.m_20185_();
        double dy = m_20186_() - other.m_20186_();
        double dz = m_20189_() - other.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    public void tick() {
        f_19797_++;
    }

    /** Takes the entity out of its level. */
    public void discard() {
        removed = true;
        level.getEntities().remove(this);
    }

    /** As the world is saved: id, position and own data. */
    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", EntityType.m_20613_(type).toString());
        // Position is written as X, Y and Z doubles, which load reads back; Minecraft saves it as
        // a Pos list of three doubles.
        tag.putDouble("X", m_20185_());
        tag.putDouble("Y", m_20186_());
        tag.putDouble("Z", m_20189_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        m_7378_(tag);
    }

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);
}

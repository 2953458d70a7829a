package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Stand-in for Minecraft's ServerLevel: it ticks its entities and records particles, sounds and drops. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<ParticleOptions> particles = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();

    public ServerLevel(String dimension, boolean day, boolean raining) {
        super(dimension, day, raining);
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    /** One tick of every entity in the level, those added during it included from the next. */
    public void tick() {
        for (Entity entity : List.copyOf(getEntities())) {
            if (entity.m_6084_()) {
                entity.tick();
            }
        }
    }

    /** sendParticles: one record for each call */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particles.add(type);
        // Returns the count asked for; Minecraft returns how many players were sent the particles.
        return count;
    }

    /** playSound */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // Only records the sound; Minecraft sends it to nearby players.
        sounds.add(sound);
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Ignores the position, which Minecraft uses to work out local difficulty.
        return new DifficultyInstance();
    }

    public List<ParticleOptions> getParticles() {
        return particles;
    }

    public List<SoundEvent> getSounds() {
        return sounds;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}

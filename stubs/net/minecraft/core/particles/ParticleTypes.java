package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: the particles the mod sends, named by their runtime names. */
public final class ParticleTypes {
    public static final ParticleOptions f_123771_ = new ParticleOptions("f_123771_");
    public static final ParticleOptions f_123808_ = new ParticleOptions("f_123808_");
    public static final ParticleOptions f_123809_ = new ParticleOptions("f_123809_");
    public static final ParticleOptions f_123759_ = new ParticleOptions("f_123759_");
    public static final ParticleOptions f_123747_ = new ParticleOptions("f_123747_");

    private ParticleTypes() {
    }
}

package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays, named by their runtime names. */
public final class SoundEvents {
    public static final SoundEvent f_11868_ = new SoundEvent("f_11868_");
    public static final SoundEvent f_11862_ = new SoundEvent("f_11862_");

    private SoundEvents() {
    }
}

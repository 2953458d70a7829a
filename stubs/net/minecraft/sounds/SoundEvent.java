package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundEvent: a name, for the level's record of what it was sent. */
public record SoundEvent(String name) {
}

package dev.gardetec.summoners;

import dev.gardetec.jconfiglib.ConfigLoader;
import dev.gardetec.summoners.config.ModConfig;

import java.nio.file.Path;

/**
 * The mod's common entry, shared by every loader.
 */
public final class SummonersMod {
    public static final String MOD_ID = "summoners";

    /**
     * Null until init runs. Tests assign it directly.
     */
    public static ModConfig MOD_CONFIG;

    /**
     * Called by the loader once at start: reads config/summoners.yaml under the game directory,
     * writing it with its defaults the first time.
     */
    public static void init() {
        // The path is relative, so it resolves against the process's working directory.
        MOD_CONFIG = ConfigLoader.load(Path.of("config", MOD_ID + ".yaml"), ModConfig.class);
    }
}

/*
 * Checks ConfigLoader on ModConfig: a first load creates the file and its missing parent folder
 * with defaults under their comments, and an edited file comes back in the types the getters
 * return, with unlisted keys keeping their defaults.
 */
package dev.gardetec.summoners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.gardetec.jconfiglib.ConfigLoader;
import dev.gardetec.summoners.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest {
    @TempDir
    Path dir;

    @Test
    void firstLoadWritesDefaultsUnderTheirComments() throws Exception {
        Path file = dir.resolve("config/summoners.yaml");
        ModConfig config = ConfigLoader.load(file, ModConfig.class);

        assertEquals(0.05f, config.getSummonerChance());
        String written = Files.readString(file);
        // The comment line must sit directly above its key, and 0.05f must dump as 0.05.
        assertTrue(written.contains("# Chance for a monster to be a summoner (0.0 - 1.0)\nsummonerChance: 0.05\n"), written);
        assertTrue(written.contains("# Allowed dimensions for summoners.\n# Example:\n#   - minecraft:overworld\n"), written);
        // The second load reads the written file, so the dump must parse back to the same float.
        assertEquals(0.05f, ConfigLoader.load(file, ModConfig.class).getSummonerChance());
    }

    @Test
    void editedValuesComeBackInTheTypesTheCodeReads() throws Exception {
        Path file = dir.resolve("summoners.yaml");
        Files.writeString(file, """
                summonerChance: 1
                exemptMobTypes: [minecraft:zombie]
                summonerWeights: {minecraft:zombie: 2}
                summonerEffects:
                  minecraft:zombie:
                    minecraft:strength: {duration: 600, amplifier: 1}
                """);
        ModConfig config = ConfigLoader.load(file, ModConfig.class);

        // The YAML integer 1 must come back as the Float 1.0f.
        assertEquals(1.0f, config.getSummonerChance());
        assertEquals(List.of("minecraft:zombie"), config.getExemptMobTypes());
        assertEquals(2.0f, config.getMobWeight(EntityType.ZOMBIE));
        Map<String, Integer> strength = config.getSummonerEffectsForType(EntityType.ZOMBIE).get("minecraft:strength");
        // Unboxing to int would throw ClassCastException if the nested map held a value that is
        // not an Integer.
        int duration = strength.get("duration");
        assertEquals(600, duration);
        // spawnCooldown is not in the file, so its default stays.
        assertEquals(200, config.getSpawnCooldown());
    }
}

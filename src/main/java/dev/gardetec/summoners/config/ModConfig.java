/*
 * Holds the summoner settings as annotated fields with defaults, and exposes them through getters.
 * Several methods also derive per-entity-type views. The equipment and effect lookups start from
 * the "default" entry, overlay the entry keyed by the type's id string, and return an unmodifiable
 * result. The exemption, dimension and weight checks turn an EntityType or Level into a string key
 * and look it up in the matching field. The collection getters return the field objects
 * themselves, so changes made through them show up in every later lookup.
 */
package dev.gardetec.summoners.config;

import dev.gardetec.jconfiglib.ConfigField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ModConfig {
    @ConfigField(comment = "Chance for a monster to be a summoner (0.0 - 1.0)")
    private float summonerChance = 0.05f;
    
    /**
     * The default of 200 ticks is 10 seconds at 20 ticks per second.
     */
    @ConfigField(comment = "Cooldown between summons in ticks (20 ticks = 1 second)")
    private int spawnCooldown = 200;
    
    /**
     * The default of 300 ticks is 15 seconds.
     */
    @ConfigField(comment = "Initial delay before first summon in ticks")
    private int initialSpawnDelay = 300;
    
    @ConfigField(comment = "Maximum minions per summoner")
    private int maxMinions = 3;
    
    @ConfigField(comment = "Range to detect targets and spawn minions in blocks")
    private int minionSpawnRange = 16;
    
    @ConfigField(comment = "Only summon at night (true/false)")
    private boolean onlySummonAtNight = false;
    
    @ConfigField(comment = "Only summon when raining (true/false)")
    private boolean onlySummonWhenRaining = false;
    
    /**
     * isMobExempt matches entries by exact string, so each entry needs the full namespaced id:
     * "creeper" alone would never match. The ArrayList copy makes the list resizable, which the
     * fixed-size Arrays.asList view is not.
     */
    @ConfigField(comment = "Per-mob disable list for summoner behavior.\nExample:\n  - minecraft:creeper\n  - minecraft:enderman\nIf a mob id is listed here, that mob will NOT be a summoner.")
    private List<String> exemptMobTypes = new ArrayList<>(Arrays.asList(
            "minecraft:creeper","minecraft:enderman","minecraft:shulker",
            "minecraft:ghast","minecraft:slime","minecraft:magma_cube",
            "minecraft:warden","minecraft:elder_guardian","minecraft:ender_dragon","minecraft:wither"
    ));
    
    /**
     * Whether these entries permit or block a dimension depends on dimensionWhitelist, as
     * evaluated in isDimensionAllowed.
     */
    @ConfigField(comment = "Allowed dimensions for summoners.\nExample:\n  - minecraft:overworld\n  - minecraft:the_nether")
    private List<String> allowedDimensions = new ArrayList<>(Arrays.asList(
            "minecraft:overworld", "minecraft:the_nether"
    ));
    
    @ConfigField(comment = "true = only allow listed dimensions, false = block listed dimensions")
    private boolean dimensionWhitelist = true;
    
    /**
     * The Map.of literal is immutable, so it is copied into a HashMap that can be edited. Types
     * not listed here get 1.0 from getMobWeight.
     */
    @ConfigField(comment = "Weight modifiers for summoner chance by mob type.\nHigher = more likely to be summoner. Default: 1.0\nExample:\n  minecraft:zombie: 1.2\n  minecraft:skeleton: 0.5")
    private Map<String, Float> summonerWeights = new HashMap<>(Map.of(
            "minecraft:zombie", 1.2f,
            "minecraft:skeleton", 0.5f,
            "minecraft:spider", 0.8f,
            "minecraft:husk", 1.3f,
            "minecraft:stray", 1.4f,
            "minecraft:zombified_piglin", 0.7f,
            "minecraft:drowned", 0.9f,
            "minecraft:pillager", 1.5f
    ));
    
    @ConfigField(comment = "Minion health multiplier (1.0 = normal, 0.5 = half health, 2.0 = double health)")
    private float minionHealthMultiplier = 1.0f;
    
    /**
     * Unlike the other multipliers, this defaults below the 1.0 neutral value, so minions start at
     * 0.7 damage.
     */
    @ConfigField(comment = "Minion damage multiplier (1.0 = normal, 0.5 = half damage, 2.0 = double damage)")
    private float minionDamageMultiplier = 0.7f;
    
    @ConfigField(comment = "Minion speed multiplier (1.0 = normal, 0.5 = slower, 2.0 = faster)")
    private float minionSpeedMultiplier = 1.0f;

    @ConfigField(comment = "Minion equipment, configurable per mob type.\n"
            + "Default entry (used for any mob type not explicitly listed):\n"
            + "  default:\n"
            + "    mainhand: minecraft:iron_sword\n"
            + "    offhand: minecraft:shield\n"
            + "    helmet: minecraft:iron_helmet\n"
            + "    chestplate: minecraft:iron_chestplate\n"
            + "    leggings: minecraft:iron_leggings\n"
            + "    boots: minecraft:iron_boots\n\n"
            + "Type-specific override example:\n"
            + "  minecraft:zombie:\n"
            + "    offhand: minecraft:shield\n"
            + "    helmet: minecraft:turtle_helmet\n\n"
            + "Allowed slots: mainhand, offhand, helmet, chestplate, leggings, boots.")
    private Map<String, Map<String, String>> minionEquipment = new HashMap<>(
            Map.of(
                    "default", new HashMap<>()
            )
    );

    /**
     * At the default of 0.0, no roll against this chance can succeed.
     */
    @ConfigField(comment = "Chance for minions to spawn with equipment (0.0 - 1.0)")
    private float minionEquipmentChance = 0.0f;

    /**
     * This is one flat map of effect id to duration and amplifier. Unlike summonerEffects, it has
     * no "default" or per-type layer.
     */
    @ConfigField(comment = "Minion potion effects applied on spawn (global for all minion types).\nExample:\n  minecraft:strength:\n    duration: 600\n    amplifier: 0\n  minecraft:resistance:\n    duration: 600\n    amplifier: 0")
    private Map<String, Map<String, Integer>> minionEffects = new HashMap<>();

    @ConfigField(comment = "Summoner health multiplier (1.0 = normal, 1.5 = 50% more health)")
    private float summonerHealthMultiplier = 1.0f;
    
    @ConfigField(comment = "Summoner damage multiplier (1.0 = normal, 1.5 = 50% more damage)")
    private float summonerDamageMultiplier = 1.0f;
    
    @ConfigField(comment = "Summoner speed multiplier (1.0 = normal, 1.2 = 20% faster)")
    private float summonerSpeedMultiplier = 1.0f;

    @ConfigField(comment = "Summoner armor boost (added to base armor, can be negative)")
    private int summonerArmorBoost = 0;
    
    @ConfigField(comment = "Summoner toughness boost (added to base toughness)")
    private float summonerToughnessBoost = 0.0f;
    
    @ConfigField(comment = "Summoner equipment, configurable per mob type.\n"
            + "Default entry (used for any mob type not explicitly listed):\n"
            + "  default:\n"
            + "    offhand: minecraft:shield\n\n"
            + "Type-specific override example:\n"
            + "  minecraft:zombie:\n"
            + "    offhand: minecraft:totem_of_undying\n"
            + "    helmet: minecraft:diamond_helmet\n\n"
            + "Allowed slots: mainhand, offhand, helmet, chestplate, leggings, boots.")
    private Map<String, Map<String, String>> summonerEquipment = new HashMap<>(
            Map.of(
                    "default", new HashMap<>()
            )
    );
    
    @ConfigField(comment = "Summoner potion effects applied when mob becomes summoner.\n"
            + "Default effects (applied to all summoners):\n"
            + "  default:\n"
            + "    minecraft:fire_resistance:\n"
            + "      duration: -1\n"
            + "      amplifier: 0\n"
            + "    minecraft:resistance:\n"
            + "      duration: 600\n"
            + "      amplifier: 0\n\n"
            + "Type-specific effects (added on top of default, overwrites if duplicate key):\n"
            + "  minecraft:zombie:\n"
            + "    minecraft:strength:\n"
            + "      duration: 600\n"
            + "      amplifier: 1\n"
            + "    minecraft:speed:\n"
            + "      duration: -1\n"
            + "      amplifier: 0\n\n"
            + "A duration of -1 means infinite.")
    private Map<String, Map<String, Map<String, Integer>>> summonerEffects = new HashMap<>(
            Map.of(
                    "default", Map.of("minecraft:fire_resistance", Map.of(
                            "duration", -1,
                            "amplifier", 0
                    ))
            )
    );
    
    public float getSummonerChance() { return summonerChance; }
    public int getSpawnCooldown() { return spawnCooldown; }
    public int getInitialSpawnDelay() { return initialSpawnDelay; }
    public int getMaxMinions() { return maxMinions; }
    public int getMinionSpawnRange() { return minionSpawnRange; }
    public boolean isOnlySummonAtNight() { return onlySummonAtNight; }
    public boolean isOnlySummonWhenRaining() { return onlySummonWhenRaining; }
    /**
     * Returns the live list rather than a copy. Adding or removing entries through it changes the
     * results of isMobExempt immediately.
     */
    public List<String> getExemptMobTypes() { return exemptMobTypes; }
    public List<String> getAllowedDimensions() { return allowedDimensions; }
    public boolean isDimensionWhitelist() { return dimensionWhitelist; }
    public Map<String, Float> getSummonerWeights() { return summonerWeights; }
    public float getMinionHealthMultiplier() { return minionHealthMultiplier; }
    public float getMinionDamageMultiplier() { return minionDamageMultiplier; }
    public float getMinionSpeedMultiplier() { return minionSpeedMultiplier; }
    public float getMinionEquipmentChance() { return minionEquipmentChance; }
    public Map<String, Map<String, Integer>> getMinionEffects() { return minionEffects; }
    public float getSummonerHealthMultiplier() { return summonerHealthMultiplier; }
    public float getSummonerDamageMultiplier() { return summonerDamageMultiplier; }
    public float getSummonerSpeedMultiplier() { return summonerSpeedMultiplier; }
    public int getSummonerArmorBoost() { return summonerArmorBoost; }
    public float getSummonerToughnessBoost() { return summonerToughnessBoost; }

    public Map<String, Map<String, String>> getMinionEquipmentMap() { return minionEquipment; }
    /**
     * Starts from a copy of the "default" slot map, or an empty map if that entry is absent, then
     * applies putAll with the type's own map, so the type's value wins for each slot it names.
     * Example: with a default of mainhand iron_sword and offhand shield, and a zombie entry of
     * offhand totem_of_undying, a zombie gets iron_sword and totem_of_undying.
     */
    public Map<String, String> getMinionEquipmentForType(EntityType<?> type) {
        Map<String, String> merged = new HashMap<>(minionEquipment.getOrDefault("default", Collections.emptyMap()));
        String key = EntityType.m_20613_(type).toString();
        if (minionEquipment.containsKey(key)) {
            merged.putAll(minionEquipment.get(key));
        }
        // The result wraps a freshly built map, so a caller cannot write through it back into
        // minionEquipment.
        return Collections.unmodifiableMap(merged);
    }

    public Map<String, Map<String, String>> getSummonerEquipmentMap() { return summonerEquipment; }
    /**
     * Uses the same default-then-override merge as getMinionEquipmentForType, applied to
     * summonerEquipment.
     */
    public Map<String, String> getSummonerEquipmentForType(EntityType<?> type) {
        Map<String, String> merged = new HashMap<>(summonerEquipment.getOrDefault("default", Collections.emptyMap()));
        String key = EntityType.m_20613_(type).toString();
        if (summonerEquipment.containsKey(key)) {
            merged.putAll(summonerEquipment.get(key));
        }
        return Collections.unmodifiableMap(merged);
    }

    public Map<String, Map<String, Map<String, Integer>>> getSummonerEffectsMap() { return summonerEffects; }

    /**
     * Builds a new map in which each effect id maps to its own new HashMap of settings. The type
     * entry replaces whole effects by id instead of merging their fields. Example: a default of
     * fire_resistance with duration -1 and amplifier 0, plus a zombie entry of fire_resistance
     * with only amplifier 1, gives a zombie fire_resistance with amplifier 1 and no duration key.
     */
    public Map<String, Map<String, Integer>> getSummonerEffectsForType(EntityType<?> type) {
        Map<String, Map<String, Integer>> merged = new HashMap<>();
        Map<String, Map<String, Integer>> defaultEffects = summonerEffects.getOrDefault(
            "default", Collections.emptyMap()
        );

        for (Map.Entry<String, Map<String, Integer>> entry : defaultEffects.entrySet()) {
            // Each inner map is copied because the defaults are immutable Map.of instances. Only
            // the outer map is wrapped as unmodifiable, so these inner copies can still be changed
            // by the caller without affecting the config.
            merged.put(entry.getKey(), new HashMap<>(entry.getValue()));
        }

        String key = EntityType.m_20613_(type).toString();
        if (summonerEffects.containsKey(key)) {
            Map<String, Map<String, Integer>> specific = summonerEffects.get(key);
            for (Map.Entry<String, Map<String, Integer>> entry : specific.entrySet()) {
                // A type entry that repeats a default effect id overwrites the default put above,
                // because this loop runs second.
                merged.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }

        return Collections.unmodifiableMap(merged);
    }

    public boolean isMobExempt(EntityType<?> type) {
        // The check is a linear List.contains on the type's id string, and it is case-sensitive.
        return exemptMobTypes.contains(EntityType.m_20613_(type).toString());
    }

    public boolean isDimensionAllowed(Level level) {
        // The string form of the level's dimension key, which is compared against the
        // allowedDimensions entries.
        String dimension = level.m_46472_().m_135782_().toString();
        // Example with the default list: when dimensionWhitelist is true, "minecraft:the_end"
        // gives false; when it is false, the same dimension gives true. An empty list with
        // whitelist set to true allows no dimension at all.
        return dimensionWhitelist ? allowedDimensions.contains(dimension) : !allowedDimensions.contains(dimension);
    }

    public float getMobWeight(EntityType<?> type) {
        // An explicit entry is returned as written, including 0 or a negative number. Only an
        // absent id falls back to 1.0.
        return summonerWeights.getOrDefault(EntityType.m_20613_(type).toString(), 1.0f);
    }
}

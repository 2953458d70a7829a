/*
 * Runs the mod on a ServerLevel with one player. Each test writes a YAML config, loads it into
 * SummonersMod.MOD_CONFIG, spawns mobs and ticks. It then checks saves, entities, and the
 * particles, sounds and drops the level records. start replaces the level, the player and the
 * global config, so it must come before any spawn, and calling it again resets everything.
 */
package dev.gardetec.summoners;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.gardetec.jconfiglib.ConfigLoader;
import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import dev.gardetec.summoners.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mixins' jobs, through the woven stand-in classes. */
class SummonerTest {
    /**
     * Chance 1.0 makes every eligible monster a summoner, with a 3-tick first delay and a 100-tick
     * cooldown; the closing newline lets appended YAML start on its own line.
     */
    private static final String SUMMONERS = "summonerChance: 1.0\ninitialSpawnDelay: 3\nspawnCooldown: 100\n";

    @TempDir
    Path dir;
    ServerLevel level;
    Player player;

    /**
     * The player spawns first, so it is the level's entity 0.
     */
    private void start(String yaml, String dimension, boolean day, boolean raining) throws Exception {
        Path file = dir.resolve("summoners.yaml");
        Files.writeString(file, yaml);
        SummonersMod.MOD_CONFIG = ConfigLoader.load(file, ModConfig.class);
        level = new ServerLevel(dimension, day, raining);
        player = EntityType.PLAYER.spawn(level, 0, 64, 0);
    }

    private Zombie summoner(String yaml) throws Exception {
        // The zombie stands at x 3, three blocks from the player at the origin.
        start(SUMMONERS + yaml, "minecraft:overworld", false, false);
        Zombie zombie = EntityType.ZOMBIE.spawn(level, 3, 64, 0);
        zombie.m_6710_(player);
        return zombie;
    }

    /** As a save would show it. */
    private static boolean isSummoner(Mob mob) {
        return mob.save(new CompoundTag()).m_128471_("IsSummoner");
    }

    private List<Zombie> minions() {
        return level.getEntities().stream().filter(e -> e instanceof Zombie z && ((SummonedMinionAccess) z).isSummonedMinion())
                .map(Zombie.class::cast).toList();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void aMonsterBecomesASummonerWithItsBoostsGearEffectsAndGoal() throws Exception {
        Zombie zombie = summoner("""
                summonerHealthMultiplier: 1.5
                summonerDamageMultiplier: 2.0
                summonerArmorBoost: 4
                summonerEquipment:
                  default: {offhand: minecraft:shield}
                  minecraft:zombie: {helmet: minecraft:diamond_helmet}
                summonerEffects:
                  default: {minecraft:fire_resistance: {duration: -1, amplifier: 0}}
                  minecraft:zombie: {minecraft:strength: {duration: 600, amplifier: 1}}
                """);

        assertTrue(isSummoner(zombie));
        // From a zombie's base 20 health, 3 attack and 2 armor: 20 × 1.5 = 30.0, 3 × 2.0 = 6.0 and
        // 2 + 4 = 6.0.
        assertEquals(30.0f, zombie.m_21233_());
        assertEquals(6.0, zombie.getAttributeValue(Attributes.f_22281_));
        assertEquals(6.0, zombie.getAttributeValue(Attributes.f_22284_));
        // The type's entry adds to the default one, so the zombie gets the default shield and its
        // own helmet, and both effects.
        assertEquals("minecraft:shield", zombie.getItemBySlot(EquipmentSlot.OFFHAND).toString());
        assertEquals("minecraft:diamond_helmet", zombie.getItemBySlot(EquipmentSlot.HEAD).toString());
        assertEquals("[minecraft:fire_resistance, minecraft:strength]",
                zombie.getActiveEffects().stream().map(e -> e.effect().toString()).sorted().toList().toString());
        // A summoner gets one goal; a minion gets none.
        assertEquals(1, zombie.getGoalSelector().getGoals().size());
    }

    @Test
    void theSpawnRulesKeepMobsFromBeingSummoners() throws Exception {
        // Each start brings a new level and config, so the results are collected first and
        // asserted together.
        start(SUMMONERS, "minecraft:overworld", false, false);
        // A creeper is expected on the default exempt list, and a pig is a Mob but not a Monster.
        boolean exempt = isSummoner(EntityType.CREEPER.spawn(level, 3, 64, 0));
        boolean notAMonster = isSummoner(EntityType.PIG.spawn(level, 3, 64, 0));
        start(SUMMONERS + "allowedDimensions: [minecraft:overworld]", "minecraft:the_nether", false, false);
        boolean otherDimension = isSummoner(EntityType.ZOMBIE.spawn(level, 3, 64, 0));
        // With dimensionWhitelist false the list acts as a blacklist, refusing the listed
        // overworld.
        start(SUMMONERS + "dimensionWhitelist: false\nallowedDimensions: [minecraft:overworld]", "minecraft:overworld", false, false);
        boolean blacklisted = isSummoner(EntityType.ZOMBIE.spawn(level, 3, 64, 0));
        start(SUMMONERS + "onlySummonAtNight: true", "minecraft:overworld", true, false);
        boolean byDay = isSummoner(EntityType.ZOMBIE.spawn(level, 3, 64, 0));
        start(SUMMONERS + "onlySummonWhenRaining: true", "minecraft:overworld", false, false);
        boolean dry = isSummoner(EntityType.ZOMBIE.spawn(level, 3, 64, 0));

        assertAll(() -> assertFalse(otherDimension, "dimension not whitelisted"),
                () -> assertFalse(blacklisted, "dimension blacklisted"),
                () -> assertFalse(byDay, "night only, by day"),
                () -> assertFalse(dry, "rain only, when dry"),
                () -> assertFalse(exempt, "exempt type"),
                () -> assertFalse(notAMonster, "a Mob that is not a Monster"));
    }

    @Test
    void aSummonerCallsAMinionOfItsKindOnceItsCooldownIsOver() throws Exception {
        Zombie zombie = summoner("""
                minionHealthMultiplier: 2.0
                minionEquipmentChance: 1.0
                minionEquipment: {default: {mainhand: minecraft:iron_sword}}
                minionEffects: {Bad: {duration: 1}, minecraft:strength: {duration: 600, amplifier: 0}}
                """);
        // With the 3-tick first delay, three ticks give no minion and the fourth gives one.
        tick(3);
        assertEquals(List.of(), minions());
        tick(1);

        Zombie minion = minions().get(0);
        double distance = Math.sqrt(minion.m_20280_(zombie));
        assertTrue(distance >= 2 && distance <= 4, "distance " + distance);
        // Even at chance 1.0, a minion is never made a summoner or given the goal.
        assertFalse(isSummoner(minion));
        assertTrue(minion.getGoalSelector().getGoals().isEmpty());
        // Both values reach 40: the 2.0 multiplier on a base of 20, with health filled to the new
        // maximum.
        assertEquals(List.of(40.0f, 40.0f), List.of(minion.m_21233_(), minion.getHealth()));
        assertEquals("minecraft:iron_sword", minion.getItemBySlot(EquipmentSlot.MAINHAND).toString());
        // The invalid id 'Bad' is skipped, and speed, which the config does not list, is added by
        // the mod beside strength.
        assertEquals("[minecraft:speed, minecraft:strength]",
                minion.getActiveEffects().stream().map(e -> e.effect().toString()).sorted().toList().toString());
        assertEquals(player, minion.m_5448_());
        assertTrue(level.getParticles().contains(ParticleTypes.f_123747_));
        assertEquals(2, level.getSounds().size());
        // With cooldown 100, 99 more ticks leave one minion and the 100th brings a second.
        tick(99);
        assertEquals(1, minions().size());
        tick(1);
        assertEquals(2, minions().size());
    }

    @Test
    void aMinionKeepsItsGearOverTheDefaultGearOfItsKind() throws Exception {
        start(SUMMONERS + "summonerWeights: {}\nminionEquipmentChance: 1\nminionEquipment: {default: {mainhand: minecraft:iron_sword}}",
                "minecraft:overworld", false, false);
        EntityType.SKELETON.spawn(level, 3, 64, 0).m_6710_(player);
        tick(4);
        // Entity 0 is the player, 1 the skeleton and 2 its minion, whose configured sword must not
        // give way to a skeleton's default weapon.
        assertEquals("minecraft:iron_sword", ((Mob) level.getEntities().get(2)).getItemBySlot(EquipmentSlot.MAINHAND).toString());
    }

    @Test
    void noMinionBeyondTheCapOrForATargetOutOfRangeOrDead() throws Exception {
        // maxMinions 1 holds at one even with a 1-tick cooldown; range 2 falls short of the 3
        // blocks to the player; a dead target gets no minion.
        summoner("maxMinions: 1\nspawnCooldown: 1\n");
        tick(20);
        int capped = minions().size();
        summoner("minionSpawnRange: 2\n");
        tick(20);
        int outOfRange = minions().size();
        summoner("");
        player.die(new DamageSource("test"));
        tick(20);

        assertEquals(List.of(1, 0, 0), List.of(capped, outOfRange, minions().size()));
    }

    @Test
    void theRingShowsWhetherTheCooldownThatCountsDownEachTickIsOver() throws Exception {
        // With no target there is no minion to call, so only the ring shows.
        summoner("").m_6710_(null);
        StringBuilder rings = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            level.getParticles().clear();
            level.tick();
            // Each tick adds the f_123808_ count, then the f_123809_ count: 0 and 8 while the
            // 3-tick first delay runs, then 8 and 0 from the fourth tick on.
            rings.append(Collections.frequency(level.getParticles(), ParticleTypes.f_123808_))
                    .append(Collections.frequency(level.getParticles(), ParticleTypes.f_123809_)).append(' ');
        }
        assertEquals("08 08 08 80 80 ", rings.toString());
    }

    @Test
    void summonersAndMinionsComeBackFromASave() throws Exception {
        Zombie zombie = summoner("minionHealthMultiplier: 2.0\nsummonerEquipment: {default: {helmet: minecraft:iron_helmet}}\n");
        // The reloaded copy replaces the original, so only one summoner ticks.
        Zombie loaded = reload(zombie.save(new CompoundTag()));
        zombie.discard();
        level.m_7967_(loaded);
        loaded.m_6710_(player);
        CompoundTag saved = loaded.save(new CompoundTag());
        assertTrue(saved.m_128471_("IsSummoner") && saved.m_128471_("SummonerStatsApplied"));
        // 8 asks for string elements; the configured helmet's slot is stored as 'head'.
        assertEquals("head", saved.m_128437_("SummonersModEquipmentSlots", 8).m_128778_(0));
        tick(1);

        Zombie minion = reload(minions().get(0).save(new CompoundTag()));
        CompoundTag unapplied = new CompoundTag();
        unapplied.m_128379_("IsSummonedMinion", true);
        assertTrue(((SummonedMinionAccess) minion).isSummonedMinion());
        // The reloaded minion must stay at 40 rather than be boosted again, while a tag with only
        // the minion flag gets the multiplier on load and also reaches 40.
        assertEquals(List.of(40.0f, 40.0f), List.of(minion.m_21233_(), reload(unapplied).m_21233_()));
    }

    /**
     * Made by m_20615_ and loaded, but not added to the level.
     */
    private Zombie reload(CompoundTag tag) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.load(tag);
        return zombie;
    }

    @Test
    void gearTheModGaveIsNotDroppedAtDeath() throws Exception {
        Zombie zombie = summoner("""
                summonerEquipment: {default: {mainhand: minecraft:iron_sword, helmet: minecraft:iron_helmet}}
                minionEquipmentChance: 1.0
                minionEquipment: {default: {offhand: minecraft:shield, boots: minecraft:iron_boots}}
                """);
        Zombie minion = EntityType.ZOMBIE.m_20615_(level);
        ((SummonedMinionAccess) minion).setSummonedMinion(true);
        Zombie neither = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_8061_(EquipmentSlot.OFFHAND, item("minecraft:totem_of_undying"));
        neither.m_8061_(EquipmentSlot.CHEST, item("minecraft:iron_chestplate"));
        for (Zombie mob : List.of(zombie, minion, neither)) {
            mob.die(new DamageSource("test"));
        }

        // Only gear given by hand drops, in death order: the summoner's totem and the other
        // zombie's chestplate; the mod's sword and helmet stay, and the flagged minion drops
        // nothing.
        assertEquals("[minecraft:totem_of_undying, minecraft:iron_chestplate]", level.getDrops().toString());
    }

    private static ItemStack item(String id) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)));
    }
}

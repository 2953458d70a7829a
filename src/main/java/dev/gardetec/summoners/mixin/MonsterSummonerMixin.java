/*
 * Gives hostile mobs a chance, decided when they finish spawning, to become summoners that call in
 * boosted copies of their own type as minions. At finalizeSpawn a Monster either takes minion
 * stats, if it is already flagged, or rolls the configured chance and on success gets attribute
 * modifiers, equipment, effects and a SummonerSpawnGoal. Each aiStep draws particle rings and
 * counts spawnCooldown down. The goal fires once cooldown is zero, the target is in range and the
 * nearby minion cap is not reached. It then builds a minion, flags it before the minion's own
 * finalizeSpawn runs, and resets the cooldown. The flags, the stats guard and the slots given mod
 * gear are saved with the entity, and those slots are emptied before death loot.
 */
package dev.gardetec.summoners.mixin;

import dev.gardetec.summoners.SummonersMod;
import dev.gardetec.summoners.accessors.SummonedMinionAccess;
import dev.gardetec.summoners.accessors.SummonedMinionHooks;
import dev.gardetec.summoners.config.ModConfig;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MonsterSummonerMixin extends LivingEntity implements SummonedMinionAccess, SummonedMinionHooks {

    @Shadow protected GoalSelector f_21345_;

    @Unique private static final Logger SUMMONER_LOGGER = LoggerFactory.getLogger("SummonersMod");

    /**
     * Set only through applySummonerState or onLoad. It is never left true once summonedMinion is
     * set, because setSummonedMinion clears it and applySummonerState ANDs in !summonedMinion.
     */
    @Unique private boolean summoner = false;
    @Unique private boolean summonedMinion = false;
    /**
     * Shared one-shot guard for both the summoner and minion stat paths, so a mob gets at most one
     * set of boosts. It is saved, so a reloaded mob is not boosted twice.
     */
    @Unique private boolean statsApplied = false;
    /**
     * Counts down by one per aiStep and gates both the goal and the ring particle type. Zero or
     * below means the summoner may summon.
     */
    @Unique private int spawnCooldown = 0;

    /**
     * Each id is hashed into a fixed UUID by uuidFromId, so a reapplied modifier replaces the old
     * one instead of stacking.
     */
    @Unique private static final ResourceLocation SUMMONER_HEALTH_ID =
            ResourceLocation.m_214293_("summoners", "summoner_health");
    @Unique private static final ResourceLocation SUMMONER_DAMAGE_ID =
            ResourceLocation.m_214293_("summoners", "summoner_damage");
    @Unique private static final ResourceLocation SUMMONER_SPEED_ID =
            ResourceLocation.m_214293_("summoners", "summoner_speed");
    @Unique private static final ResourceLocation SUMMONER_ARMOR_ID =
            ResourceLocation.m_214293_("summoners", "summoner_armor");
    @Unique private static final ResourceLocation SUMMONER_TOUGH_ID =
            ResourceLocation.m_214293_("summoners", "summoner_toughness");

    @Unique private static final ResourceLocation MINION_HEALTH_ID =
            ResourceLocation.m_214293_("summoners", "minion_health");
    @Unique private static final ResourceLocation MINION_DAMAGE_ID =
            ResourceLocation.m_214293_("summoners", "minion_damage");
    @Unique private static final ResourceLocation MINION_SPEED_ID =
            ResourceLocation.m_214293_("summoners", "minion_speed");

    @Unique private static final String EQUIPMENT_SLOTS_KEY = "SummonersModEquipmentSlots";

    @Unique private SummonerSpawnGoal summonerGoal;
    /**
     * Slot names given mod equipment, stored as StringTags so the list can be saved under
     * EQUIPMENT_SLOTS_KEY as is. It is emptied slot by slot before death loot.
     */
    @Unique private ListTag modEquipmentSlots = new ListTag();

    protected MonsterSummonerMixin(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }
    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    private void onFinalizeSpawn(
            ServerLevelAccessor serverLevelAccessor,
            DifficultyInstance difficultyInstance,
            MobSpawnType mobSpawnType,
            SpawnGroupData spawnGroupData,
            CompoundTag compoundTag,
            CallbackInfoReturnable<SpawnGroupData> cir) {

        Mob thisMob = (Mob) (Object) this;
        // Mobs that fail the m_5776_ check on their level, and mobs that are not Monsters, are
        // left untouched.
        if (thisMob.m_9236_().m_5776_()) return;
        if (!(thisMob instanceof Monster)) return;

        // Apply minion stats if already marked
        if (summonedMinion) {
            applyMinionState();
            return;
        }
        // Determine summoner status using mob weight
        boolean shouldBeSummoner = evaluateSummonerCandidate(thisMob);
        applySummonerState(shouldBeSummoner);
        // Only a new summoner gets the initial delay, so it cannot summon on its very first tick.
        if(summoner) {
            spawnCooldown = SummonersMod.MOD_CONFIG.getInitialSpawnDelay();
        }
    }
    @Unique
    private boolean evaluateSummonerCandidate(Mob mob) {
        // Filters run cheapest-first and any failure returns false before the random draw is made.
        if (SummonersMod.MOD_CONFIG.isMobExempt(mob.m_6095_())) return false;
        if (!SummonersMod.MOD_CONFIG.isDimensionAllowed(mob.m_9236_())) return false;
        if (SummonersMod.MOD_CONFIG.isOnlySummonAtNight() && mob.m_9236_().m_46461_()) return false;
        if (SummonersMod.MOD_CONFIG.isOnlySummonWhenRaining() && !mob.m_9236_().m_46471_()) return false;
        // Use the global chance multiplied by the mob specific weight
        float baseChance = SummonersMod.MOD_CONFIG.getSummonerChance();
        float weight = SummonersMod.MOD_CONFIG.getMobWeight(mob.m_6095_());
        // The effective chance is the global chance times the per-type weight. For example, 0.05 ×
        // 2.0 = 0.1 passes on draws below 0.1, while a weight of 0 makes the threshold 0 and no
        // draw passes.
        return mob.m_217043_().m_188501_() < (baseChance * weight);
    }
    @Unique
    private void applySummonerState(boolean shouldBeSummoner) {
        boolean finalState = shouldBeSummoner && !summonedMinion;
        summoner = finalState;
        if (finalState) {
            if (summonerGoal == null) summonerGoal = new SummonerSpawnGoal();
            // Removing before adding keeps the goal from being registered twice when this runs
            // again for the same mob. It is added at priority 3.
            f_21345_.m_25363_(summonerGoal);
            f_21345_.m_25352_(3, summonerGoal);
            applySummonerBoosts((Mob)(Object)this);
        } else {
            if (summonerGoal != null) f_21345_.m_25363_(summonerGoal);
        }
    }

    @Unique
    private void applySummonerBoosts(Mob mob) {
        if (statsApplied) return;
        statsApplied = true;
        ModConfig config = SummonersMod.MOD_CONFIG;
        // Config multipliers are turned into modifier amounts by subtracting 1. A health
        // multiplier of 1.5 gives +0.5 MULTIPLY_TOTAL, while 1.0 gives 0, which modifyAttribute
        // skips. Armor and toughness are flat additions taken from config as they are.
        modifyAttribute(mob, Attributes.f_22276_,
                SUMMONER_HEALTH_ID, "Summoner health boost",
                config.getSummonerHealthMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifyAttribute(mob, Attributes.f_22281_,
                SUMMONER_DAMAGE_ID, "Summoner damage boost",
                config.getSummonerDamageMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_BASE);
        modifyAttribute(mob, Attributes.f_22279_,
                SUMMONER_SPEED_ID, "Summoner speed boost",
                config.getSummonerSpeedMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_BASE);
        modifyAttribute(mob, Attributes.f_22284_,
                SUMMONER_ARMOR_ID, "Summoner armor",
                config.getSummonerArmorBoost(),
                AttributeModifier.Operation.ADDITION);
        modifyAttribute(mob, Attributes.f_22285_,
                SUMMONER_TOUGH_ID, "Summoner toughness",
                config.getSummonerToughnessBoost(),
                AttributeModifier.Operation.ADDITION);
        applyEquipment(mob, config.getSummonerEquipmentForType(mob.m_6095_()), 1.0f);
        applyEffects(mob, config.getSummonerEffectsForType(mob.m_6095_()));
    }
    @Unique
    private void applyMinionState() {
        // setSummonedMinion calls this, and so do finalizeSpawn and onLoad. The statsApplied check
        // makes every later call a no-op.
        if (!summonedMinion || statsApplied) return;
        applyMinionModifiers((Monster)(Object)this, SummonersMod.MOD_CONFIG);
        statsApplied = true;
    }

    @Unique
    private void applyMinionModifiers(Monster minion, ModConfig config) {
        if (statsApplied) return;
        statsApplied = true;
        modifyAttribute(minion, Attributes.f_22276_,
                MINION_HEALTH_ID, "Minion health",
                config.getMinionHealthMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifyAttribute(minion, Attributes.f_22281_,
                MINION_DAMAGE_ID, "Minion damage",
                config.getMinionDamageMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_BASE);
        modifyAttribute(minion, Attributes.f_22279_,
                MINION_SPEED_ID, "Minion speed",
                config.getMinionSpeedMultiplier() - 1.0,
                AttributeModifier.Operation.MULTIPLY_BASE);
        // Minion equipment is a single roll for the whole configured set. When the roll passes,
        // each item is then applied through applyEquipment.
        if (minion.m_217043_().m_188501_() < config.getMinionEquipmentChance()) {
            applyEquipment(minion, config.getMinionEquipmentForType(minion.m_6095_()), 1.0f);
        }
        applyEffects(minion, config.getMinionEffects());
    }

    @Unique
    private static void modifyAttribute(LivingEntity entity,
                                        Attribute attr,
                                        ResourceLocation id, String name, double amount,
                                        AttributeModifier.Operation op) {
        AttributeInstance instance = entity.m_21051_(attr);
        // A missing attribute instance or a zero amount leaves the entity unchanged, so neutral
        // multipliers add no modifier.
        if (instance == null || amount == 0) return;
        instance.m_22120_(uuidFromId(id));
        instance.m_22125_(new AttributeModifier(id.toString(), amount, op));
    }

    @Unique private static UUID uuidFromId(ResourceLocation id) {
        // Name-based UUID over the id's UTF-8 text, so the same ResourceLocation always yields the
        // same UUID.
        return UUID.nameUUIDFromBytes(id.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void onAiStep(CallbackInfo ci) {
        // Runs every tick only for Monsters that are summoners, using isSummoner, which also
        // requires m_6084_.
        if (!((Object)this instanceof Monster) || !this.isSummoner() || m_9236_().m_5776_()) return;
        ServerLevel serverLevel = (ServerLevel)this.m_9236_();
        Vec3 pos = this.m_20182_();
        for (int i = 0; i < 3; i++) {
            // Three particles placed 2.094 rad apart, about a third of a turn each, orbit at
            // radius 0.8. Their angle advances 0.1 per step of f_19797_, and their height bobs by
            // up to ±0.3 around 1.5 above the mob.
            double angle = (this.f_19797_ * 0.1 + i * 2.094) % (2 * Math.PI);
            double radius = 0.8;
            double x = pos.f_82479_ + Math.cos(angle) * radius;
            double z = pos.f_82481_ + Math.sin(angle) * radius;
            double y = pos.f_82480_ + 1.5 + Math.sin(this.f_19797_ * 0.05 + i) * 0.3;
            serverLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // The foot ring shows one particle type when a summon is available and another while
        // cooling down. It reads the cooldown before this tick's decrement.
        boolean canSummon = (this.spawnCooldown <= 0);
        for (int i = 0; i < 8; i++) {
            double angle = (this.f_19797_ * 0.1 + i * Math.PI / 4) % (2 * Math.PI);
            double radius = 0.6;
            double x = pos.f_82479_ + Math.cos(angle) * radius;
            double z = pos.f_82481_ + Math.sin(angle) * radius;
            if (canSummon) {
                serverLevel.m_8767_(ParticleTypes.f_123808_, x, pos.f_82480_ + 0.1, z, 1, 0.0, 0.1, 0.0, 0.0);
            } else {
                serverLevel.m_8767_(ParticleTypes.f_123809_, x, pos.f_82480_ + 0.1, z, 1, 0.0, 0.1, 0.0, 0.0);
            }
        }
        // Decremented after the particles, so a cooldown of 1 shows the cooling ring once more and
        // reaches 0 for the next tick.
        if (spawnCooldown > 0) spawnCooldown--;
    }

    @Unique public boolean isSummoner() { return summoner && this.m_6084_(); }
    @Override @Unique public boolean isSummonedMinion() { return summonedMinion; }
    @Override @Unique public void setSummonedMinion(boolean value) {
        this.summonedMinion = value;
        if (value) {
            // Becoming a minion strips summoner status and its goal, then applies minion stats
            // right away.
            this.summoner = false;
            if (summonerGoal != null) f_21345_.m_25363_(summonerGoal);
            applyMinionState();
        }
    }

    @Unique
    private class SummonerSpawnGoal extends Goal {
        public SummonerSpawnGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            Mob thisMob = (Mob)(Object)MonsterSummonerMixin.this;
            ModConfig config = SummonersMod.MOD_CONFIG;
            if (!isSummoner()) return false;
            if (spawnCooldown > 0) return false;
            if (thisMob.m_9236_().m_5776_()) return false;
            LivingEntity target = thisMob.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            // Distances are compared squared, so a range of 16 gives 256.
            double rangeSq = config.getMinionSpawnRange() * config.getMinionSpawnRange();
            if (thisMob.m_20280_(target) > rangeSq) return false;
            // Counts only entities of the summoner's own class within the range box that are
            // flagged minions, excluding the summoner. Minions of other types do not count toward
            // the cap.
            long nearbyMinions = thisMob.m_9236_().m_6443_(
                    thisMob.getClass(),
                    thisMob.m_20191_().m_82400_(config.getMinionSpawnRange()),
                    entity -> entity != thisMob && entity instanceof Monster &&
                            ((SummonedMinionAccess)entity).isSummonedMinion()
            ).size();
            return nearbyMinions < config.getMaxMinions();
        }

        @Override
        public boolean m_8045_() {
            // Fixed at false; the whole summon is done in m_8056_, which also sets a new cooldown.
            return false;
        }

        @Override
        public void m_8056_() {
            Mob thisMob = (Mob)(Object)MonsterSummonerMixin.this;
            if (thisMob.m_9236_().m_5776_()) return;
            ServerLevel serverLevel = (ServerLevel)thisMob.m_9236_();
            ModConfig config = SummonersMod.MOD_CONFIG;
            serverLevel.m_6263_(null,
                    thisMob.m_20185_(), thisMob.m_20186_(), thisMob.m_20189_(),
                    SoundEvents.f_11868_, SoundSource.HOSTILE, 1.5f, 0.8f);
            Entity entity = thisMob.m_6095_().m_20615_(serverLevel);
            // If the created entity is not a Monster, a short 20-tick cooldown is set so the goal
            // retries soon rather than waiting out the full cooldown.
            if (!(entity instanceof Monster minion)) {
                spawnCooldown = 20;
                return;
            }
            ((SummonedMinionAccess)minion).setSummonedMinion(true);
            double angle = thisMob.m_217043_().m_188500_() * Math.PI * 2;
            // Places the minion on a random bearing at 2.0 plus twice a random draw. A draw of 0.5
            // gives 3.0 blocks, at the summoner's own height.
            double distance = 2.0 + thisMob.m_217043_().m_188500_() * 2.0;
            double spawnX = thisMob.m_20185_() + Math.cos(angle) * distance;
            double spawnZ = thisMob.m_20189_() + Math.sin(angle) * distance;
            minion.m_6034_(spawnX, thisMob.m_20186_(), spawnZ);
            minion.m_20334_(0.0, 0.5, 0.0);
            // The position is set before this call because m_6436_ reads the level at the minion's
            // block position.
            minion.m_6518_(serverLevel, serverLevel.m_6436_(minion.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            // finalizeSpawn can put default gear over the minion's, so won gear is equipped again.
            MonsterSummonerMixin minionState = (MonsterSummonerMixin)(Object)minion;
            // Only when the minion's equipment roll gave it mod gear is that gear equipped again.
            if (minionState.modEquipmentSlots.size() > 0) {
                minionState.applyEquipment(minion, config.getMinionEquipmentForType(minion.m_6095_()), 1.0f);
            }
            minion.m_21153_(minion.m_21233_());
            if (thisMob.m_5448_() != null) {
                minion.m_6710_(thisMob.m_5448_());
            }
            // A 60-tick effect at amplifier 1, shown with particles.
            minion.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, true));
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    spawnX, thisMob.m_20186_() + 0.5, spawnZ,
                    20, 0.5, 0.5, 0.5, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123809_,
                    spawnX, thisMob.m_20186_() + 0.5, spawnZ,
                    10, 0.3, 0.3, 0.3, 0.5);
            serverLevel.m_8767_(ParticleTypes.f_123747_,
                    spawnX, thisMob.m_20186_() + 1.0, spawnZ,
                    3, 0.0, 0.0, 0.0, 0.0);
            serverLevel.m_8767_(ParticleTypes.f_123771_,
                    thisMob.m_20185_(), thisMob.m_20186_() + 1.0, thisMob.m_20189_(),
                    30, 0.5, 1.0, 0.5, 0.1);
            serverLevel.m_6263_(null,
                    spawnX, thisMob.m_20186_(), spawnZ,
                    SoundEvents.f_11862_, SoundSource.HOSTILE, 1.0f, 1.0f);
            // Added to the level only after all setup, so it appears already flagged, equipped and
            // targeted.
            serverLevel.m_7967_(minion);
            spawnCooldown = config.getSpawnCooldown();
            SUMMONER_LOGGER.debug("Summoner spawned minion at {} {} {}", spawnX, thisMob.m_20186_(), spawnZ);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    @SuppressWarnings("deprecation")
    @Unique
    private void applyEquipment(Mob mob, Map<String, String> equipment, float chance) {
        for (Map.Entry<String, String> entry : equipment.entrySet()) {
            String slotName = entry.getKey();
            String itemId = entry.getValue();
            EquipmentSlot slot = getEquipmentSlotByName(slotName);
            if (slot == null) {
                SUMMONER_LOGGER.warn("Unknown equipment slot '{}' for mob {}", slotName, mob.m_6095_());
                continue;
            }
            ItemStack stack = createItemStack(itemId);
            if (stack.m_41619_()) {
                SUMMONER_LOGGER.warn("Invalid item '{}' in equipment config", itemId);
                continue;
            }
            // Every caller passes 1.0f here.
            if (mob.m_217043_().m_188501_() < chance) {
                mob.m_8061_(slot, stack);
                markSlotAsModEquipment(mob, slot);
            }
        }
    }

    @Unique
    private void markSlotAsModEquipment(Mob mob, EquipmentSlot slot) {
        String slotStr = slot.m_20751_();
        // Linear scan keeps the slot list free of duplicates, so a slot equipped again is recorded
        // once.
        boolean already = false;
        for (int i = 0; i < modEquipmentSlots.size(); i++) {
            if (slotStr.equals(modEquipmentSlots.m_128778_(i))) {
                already = true;
                break;
            }
        }
        if (!already) modEquipmentSlots.add(StringTag.m_129297_(slotStr));
    }

    @Unique
    private EquipmentSlot getEquipmentSlotByName(String name) {
        // Lowercases first, so "Helmet" and "HEAD" both resolve. Armor slots accept either the
        // armor-piece name or the body-part name. Anything else gives null.
        return switch (name.toLowerCase()) {
            case "mainhand" -> EquipmentSlot.MAINHAND;
            case "offhand" -> EquipmentSlot.OFFHAND;
            case "helmet", "head" -> EquipmentSlot.HEAD;
            case "chestplate", "chest" -> EquipmentSlot.CHEST;
            case "leggings", "legs" -> EquipmentSlot.LEGS;
            case "boots", "feet" -> EquipmentSlot.FEET;
            default -> null;
        };
    }

    @Unique
    private ItemStack createItemStack(String itemId) {
        ResourceLocation loc = ResourceLocation.m_135820_(itemId);
        // An unparsable id gives null and an unregistered one finds nothing; both end as the empty
        // stack, which applyEquipment logs as invalid.
        if (loc == null) return ItemStack.f_41583_;
        return BuiltInRegistries.f_257033_.m_6612_(loc)
                .map(ItemStack::new)
                .orElse(ItemStack.f_41583_);
    }

    @Override
    public void summoners$beforeDropAllDeathLoot(DamageSource source) {
        // Mod-given gear is cleared before death loot, so summoners and minions do not drop it.
        // Other mobs keep their drops. The summoner flag is read directly, because isSummoner() is
        // already false for the dying mob.
        if (!isSummonedMinion() && !summoner) return;
        // Walks backwards so remove(i) does not shift entries still to be visited. A stored name
        // that getEquipmentSlotByName cannot map is removed without clearing any slot.
        for (int i = modEquipmentSlots.size() - 1; i >= 0; i--) {
            String slotName = modEquipmentSlots.m_128778_(i);
            EquipmentSlot slot = getEquipmentSlotByName(slotName);
            if (slot != null) {
                this.m_8061_(slot, ItemStack.f_41583_);
            }
            modEquipmentSlots.remove(i);
        }
    }

    @SuppressWarnings("deprecation")
    @Unique
    private void applyEffects(Mob mob, Map<String, Map<String, Integer>> effects) {
        for (Map.Entry<String, Map<String, Integer>> entry : effects.entrySet()) {
            String effectId = entry.getKey();
            Map<String, Integer> params = entry.getValue();
            // A missing duration or amplifier falls back to 0.
            int duration = params.getOrDefault("duration", 0);
            int amplifier = params.getOrDefault("amplifier", 0);
            // An unparsable id gives null, which is logged and skipped.
            MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(ResourceLocation.m_135820_(effectId));
            if (effect == null) {
                SUMMONER_LOGGER.warn("Unknown effect '{}' in config", effectId);
                continue;
            }
            MobEffectInstance instance = new MobEffectInstance(effect, duration, amplifier, false, true);
            mob.m_7292_(instance);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onSave(CompoundTag tag, CallbackInfo callback) {
        // These keys must match the ones read in onLoad.
        tag.m_128379_("IsSummoner", this.summoner);
        tag.m_128379_("IsSummonedMinion", this.summonedMinion);
        tag.m_128379_("SummonerStatsApplied", this.statsApplied);
        tag.m_128365_(EQUIPMENT_SLOTS_KEY, this.modEquipmentSlots);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onLoad(CompoundTag tag, CallbackInfo callback) {
        this.summonedMinion = tag.m_128471_("IsSummonedMinion");
        this.summoner = tag.m_128471_("IsSummoner");
        this.statsApplied = tag.m_128471_("SummonerStatsApplied");
        // Without a stored list the slots start empty, which covers mobs saved before any mod gear
        // was given.
        if (tag.m_128425_(EQUIPMENT_SLOTS_KEY, 9)) {
            this.modEquipmentSlots = tag.m_128437_(EQUIPMENT_SLOTS_KEY, 8);
        } else {
            this.modEquipmentSlots = new ListTag();
        }
        // A loaded summoner gets its goal registered again but no boosts, since statsApplied was
        // restored from the save. A loaded minion gets its stats only if the save says they were
        // never applied.
        if (summoner) {
            if (summonerGoal == null) summonerGoal = new SummonerSpawnGoal();
            f_21345_.m_25363_(summonerGoal);
            f_21345_.m_25352_(3, summonerGoal);
        } else if (summonedMinion && !statsApplied) {
            applyMinionState();
        }
    }
}

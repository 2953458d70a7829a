package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Stand-in for Minecraft's Mob: goals, a target and the gear it holds. */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public GoalSelector getGoalSelector() {
        return f_21345_;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** finalizeSpawn: called once when the mob is spawned into the world */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        // Returns the spawn data untouched, while Minecraft's finalizeSpawn also rolls a
        // follow-range bonus and left-handedness.
        return spawnData;
    }

    /** aiStep: the goals run */
    @Override
    public void m_8107_() {
        super.m_8107_();
        f_21345_.tick();
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only each slot's item id is kept, under an Equipment compound, whereas Minecraft saves
        // full stacks in ArmorItems and HandItems lists.
        CompoundTag gear = new CompoundTag();
        equipment.forEach((slot, stack) -> {
            if (!stack.m_41619_()) gear.putString(slot.m_20751_(), stack.toString());
        });
        tag.m_128365_("Equipment", gear);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        CompoundTag gear = tag.getCompound("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (gear.contains(slot.m_20751_())) {
                m_8061_(slot, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(gear.getString(slot.m_20751_())))));
            }
        }
    }
}

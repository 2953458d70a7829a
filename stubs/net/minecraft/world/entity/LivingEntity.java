package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity: attributes with their modifiers, health, effects and equipment. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.getAttributes().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        health = m_21233_();
    }

    /** getAttribute: null where the entity has no such attribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        // An attribute the entity lacks reads as 0 here, whereas Minecraft throws an
        // IllegalArgumentException for it.
        return attributes.containsKey(attribute) ? attributes.get(attribute).getValue() : 0;
    }

    public float getHealth() {
        return health;
    }

    /** setHealth, clamped to 0..max */
    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        // A new effect always replaces the old one and is always accepted, while Minecraft merges
        // it with an existing one and can refuse it.
        effects.put(effect.effect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    @Override
    public void tick() {
        super.tick();
        // Effects are never counted down here, whereas Minecraft shortens each active effect every
        // tick and removes it when it runs out.
        m_8107_();
    }

    /** aiStep, once a tick */
    public void m_8107_() {
    }

    /** Dying: health reaches 0, the death loot drops and the entity leaves its level. */
    public void die(DamageSource source) {
        m_21153_(0);
        m_6668_(source);
        // The entity leaves its level at once, while in Minecraft it stays for its death animation
        // and is removed some ticks later.
        discard();
    }

    /** dropAllDeathLoot: each piece of equipment drops into the level */
    protected void m_6668_(DamageSource source) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // Every non-empty piece drops here, while Minecraft rolls each mob slot against its
            // drop chance and also drops the loot table.
            if (!stack.m_41619_() && m_9236_() instanceof ServerLevel level) {
                level.getDrops().add(stack);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Health goes in as a double and modifiers under each attribute's own name, whereas
        // Minecraft saves Health as a float and attributes in an Attributes list.
        tag.putDouble("Health", health);
        attributes.forEach((attribute, instance) -> {
            ListTag modifiers = new ListTag();
            for (AttributeModifier modifier : instance.getModifiers()) {
                CompoundTag saved = new CompoundTag();
                saved.putString("Name", modifier.name());
                saved.putDouble("Amount", modifier.amount());
                saved.putString("Operation", modifier.operation().name());
                modifiers.add(saved);
            }
            tag.m_128365_(attribute.name(), modifiers);
        });
        ListTag effectList = new ListTag();
        for (MobEffectInstance effect : effects.values()) {
            CompoundTag saved = new CompoundTag();
            saved.putString("Id", effect.effect().toString());
            saved.putDouble("Duration", effect.duration());
            saved.putDouble("Amplifier", effect.amplifier());
            effectList.add(saved);
        }
        tag.m_128365_("ActiveEffects", effectList);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        attributes.forEach((attribute, instance) -> {
            for (Tag saved : tag.m_128437_(attribute.name(), 10)) {
                CompoundTag modifier = (CompoundTag) saved;
                instance.m_22125_(new AttributeModifier(modifier.getString("Name"), modifier.getDouble("Amount"),
                        AttributeModifier.Operation.valueOf(modifier.getString("Operation"))));
            }
        });
        for (Tag saved : tag.m_128437_("ActiveEffects", 10)) {
            CompoundTag effect = (CompoundTag) saved;
            m_7292_(new MobEffectInstance(BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(effect.getString("Id"))),
                    (int) effect.getDouble("Duration"), (int) effect.getDouble("Amplifier"), false, true));
        }
        if (tag.contains("Health")) {
            m_21153_((float) tag.getDouble("Health"));
        }
    }
}

package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attributes. */
public final class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("generic.max_health");
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage");
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
    /** ARMOR */
    public static final Attribute f_22284_ = new Attribute("generic.armor");
    /** ARMOR_TOUGHNESS */
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness");

    private Attributes() {
    }
}

package net.minecraft.world.item;

/** Stand-in for Minecraft's ItemStack: one item, or none for EMPTY. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : item.toString();
    }
}

// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public record ItemStack(Item m_41720_, CompoundTag m_41783_) {

    public static final ItemStack EMPTY = new ItemStack(null, null);

    public boolean m_41619_() {
        // Checks only for a null item, with no count.
        return m_41720_ == null;
    }
}

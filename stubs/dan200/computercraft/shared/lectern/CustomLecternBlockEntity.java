// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.lectern;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CustomLecternBlockEntity extends BlockEntity {

    private ItemStack item = ItemStack.EMPTY;

    /**
     * Takes a level, not CC:Tweaked's position and state.
     */
    public CustomLecternBlockEntity(Level level) {
        super(level);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}

// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.lectern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.MixinLoader;

public class CustomLecternBlock {

    public static void replaceLectern(Level level, BlockPos pos, BlockState state, ItemStack item) {
        MixinLoader.injectHead(CustomLecternBlock.class, "replaceLectern", level, pos, state, item);
        CustomLecternBlockEntity lectern = new CustomLecternBlockEntity(level);
        lectern.setItem(item);
        // Stores only the block entity, whereas CC:Tweaked's method also sets the lectern block
        // state.
        level.blockEntities.put(pos, lectern);
    }

    public static void dropItem(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        MixinLoader.injectHead(CustomLecternBlock.class, "dropItem", level, pos, state, stack);
        if (level.getExistingBlockEntity(pos) instanceof CustomLecternBlockEntity lectern) lectern.setItem(ItemStack.EMPTY);
    }
}

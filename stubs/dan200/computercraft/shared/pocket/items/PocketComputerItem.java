// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.pocket.items;

import net.minecraft.world.item.Item;

public class PocketComputerItem extends Item {
}

// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.peripheral.modem.wired;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.Capabilities;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class WiredModemFullBlockEntity extends BlockEntity {

    private final IPeripheral modem = () -> "modem";

    public WiredModemFullBlockEntity(Level level) {
        super(level);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored, so every face yields one peripheral.
        return cap == Capabilities.CAPABILITY_PERIPHERAL ? LazyOptional.of(() -> modem).cast() : super.getCapability(cap, side);
    }
}

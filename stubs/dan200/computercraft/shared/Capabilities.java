// Stand-in for CC:Tweaked.
package dan200.computercraft.shared;

import dan200.computercraft.api.peripheral.IPeripheral;

import net.minecraftforge.common.capabilities.Capability;

public class Capabilities {

    /**
     * Made directly, not through Forge's CapabilityManager.
     */
    public static final Capability<IPeripheral> CAPABILITY_PERIPHERAL = new Capability<>();
}

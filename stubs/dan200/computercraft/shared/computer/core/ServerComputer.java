// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.computer.core;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.computer.ComputerSide;

import java.lang.reflect.Method;

public class ServerComputer {

    private final int id;

    private final String label;

    private boolean on;

    private final IPeripheral[] peripherals = new IPeripheral[6];

    public ServerComputer(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * turnOn, shutdown and reboot flip the flag at once, whereas CC:Tweaked queues them for the
     * computer thread, so isOn changes later.
     */
    public void turnOn() {
        on = true;
    }

    public void shutdown() {
        on = false;
    }

    public void reboot() {
        on = true;
    }

    public int getID() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isOn() {
        return on;
    }

    public void setPeripheral(ComputerSide side, IPeripheral peripheral) {
        peripherals[side.ordinal()] = peripheral;
    }

    public IPeripheral getPeripheral(ComputerSide side) {
        return peripherals[side.ordinal()];
    }

    public Object call(ComputerSide side, String function) throws ReflectiveOperationException {
        for (Method method : getPeripheral(side).getClass().getMethods()) {
            if (method.getName().equals(function) && method.isAnnotationPresent(LuaFunction.class)) {
                return method.invoke(getPeripheral(side));
            }
        }
        throw new NoSuchMethodException(function);
    }
}

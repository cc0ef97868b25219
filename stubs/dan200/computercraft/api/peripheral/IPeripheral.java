// Stand-in for CC:Tweaked.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {

    String getType();

    /**
     * Defaults to identity, whereas CC:Tweaked leaves equals abstract for each peripheral.
     */
    default boolean equals(IPeripheral other) {
        return this == other;
    }

    default void attach(IComputerAccess computer) {
    }

    default void detach(IComputerAccess computer) {
    }
}

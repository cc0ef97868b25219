// Stand-in for CC:Tweaked.
package dan200.computercraft.api.peripheral;

public interface IComputerAccess {
}

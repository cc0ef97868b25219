// Stand-in for Forge.
package net.minecraftforge.common.util;

public interface NonNullConsumer<T> {

    void accept(T t);
}

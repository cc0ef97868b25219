// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * Returns this for chaining, whereas Minecraft's put returns the replaced Tag.
     */
    public CompoundTag put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public int m_128451_(String key) {
        return (Integer) values.get(key);
    }
}

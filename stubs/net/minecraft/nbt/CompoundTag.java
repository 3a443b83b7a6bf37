// Stand-in for Minecraft's CompoundTag: named values, a missing number reading as 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
    public void m_128365_(String key, CompoundTag tag) { values.put(key, tag); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public void m_128356_(String key, long value) { values.put(key, value); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
}

// Stand-in for Minecraft's CompoundTag: named int, long and compound values; a missing key reads 0
// (or a new empty compound).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public Tag m_128365_(String key, Tag value) {
        Object old = values.put(key, value);
        return old instanceof Tag t ? t : null;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** Type ids: 3 int, 4 long, 10 compound. */
    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        // Type 99 gives false here, whereas Minecraft's CompoundTag takes 99 to mean any numeric
        // tag.
        return type == 10 ? v instanceof CompoundTag : type == 3 ? v instanceof Integer : type == 4 && v instanceof Long;
    }

    public void m_128473_(String key) { values.remove(key); }
}

// Stand-in for Minecraft's Holder.
package net.minecraft.core;

public interface Holder<T> {
    T get();

    static <T> Holder<T> m_205709_(T value) { return () -> value; }
}

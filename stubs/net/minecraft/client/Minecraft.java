// Stand-in for Minecraft's client: the instance and its player.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client's player; null outside a world. */
    public Player f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }
}

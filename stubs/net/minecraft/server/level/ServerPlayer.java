// Stand-in for Minecraft's ServerPlayer: a player with a connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /**
     * Packets are only recorded; Minecraft's connection sends them.
     */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(Level level, Vec3 position, Vec3 look) { super(level, position, look); }
}

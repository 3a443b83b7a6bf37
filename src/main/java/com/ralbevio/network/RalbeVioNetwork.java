/*
 * Carries the server's silence value to a single client. syncToClient reads the raw value from
 * SilenceLevelTracker and sends a SilenceSyncPacket to that one player. On the client, handle
 * queues ClientSilenceData.set, which clamps the value to 0 through 4. register has to run before
 * any send so the packet class has an id on the channel, and both sides must report protocol "1"
 * for the channel to accept the connection.
 */
package com.ralbevio.network;

import com.ralbevio.ambient.SilenceLevelTracker;
import com.ralbevio.client.ClientSilenceData;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RalbeVioNetwork {

    private static final String PROTO = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ralbevio", "main"),
            () -> PROTO,
            PROTO::equals,
            PROTO::equals
    );

    /**
     * Each registerMessage call takes the next id, so SilenceSyncPacket gets 0; ids line up across
     * sides only if registration order matches.
     */
    private static int id = 0;

    private RalbeVioNetwork() {}

    public static void register() {
        CHANNEL.registerMessage(
                id++,
                SilenceSyncPacket.class,
                SilenceSyncPacket::encode,
                SilenceSyncPacket::decode,
                SilenceSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    /**
     * Sends the unclamped value; clamping happens only on the receiving side.
     */
    public static void syncToClient(ServerPlayer player) {
        float raw = SilenceLevelTracker.getRaw(player);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SilenceSyncPacket(raw));
    }

    public record SilenceSyncPacket(float silenceLevel) {
        public static void encode(SilenceSyncPacket pkt, FriendlyByteBuf buf) {
            // A single 4-byte float is the whole payload, and decode must read it back in the same
            // order.
            buf.writeFloat(pkt.silenceLevel);
        }

        public static SilenceSyncPacket decode(FriendlyByteBuf buf) {
            return new SilenceSyncPacket(buf.readFloat());
        }

        public static void handle(SilenceSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
            // The handler runs off the main client thread, so the set is deferred through
            // enqueueWork; marking the packet handled tells the network layer it was consumed.
            ctx.get().enqueueWork(() -> ClientSilenceData.set(pkt.silenceLevel));
            ctx.get().setPacketHandled(true);
        }
    }
}

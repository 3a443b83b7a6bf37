// Stand-in host: plays Minecraft with Forge for one single-player game that loads the mod.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.ralbevio.RalbeVioMod;
import com.ralbevio.ambient.SilenceLevelTracker;
import com.ralbevio.client.ClientAtmosphere;
import com.ralbevio.client.ClientSilenceData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Drives the mod outside a game; call load first, since it constructs the mod, registers the
 * client subscriber and runs setup work, after checking that mods.toml lists the mod id. newPlayer
 * makes one player, food 10 and saturation 0, that is both the server and client player. Each tick
 * posts the living tick and both player tick phases, then drains the packets sent to that player.
 * main runs 6000 ticks unless an argument gives the count, then prints sounds, silence levels,
 * food, fog and spawn verdicts.
 */
public final class StandInHost {
    private static final float VANILLA_NEAR = 176f;
    private static final float VANILLA_FAR = 192f;

    private StandInHost() {}

    /** Loads the mod as Forge does: checks mods.toml, constructs it, registers its client subscriber, runs setup. */
    public static void load(Path gameDir) throws Exception {
        String modId = RalbeVioMod.class.getAnnotation(Mod.class).value();
        try (Reader in = new InputStreamReader(
                StandInHost.class.getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(in).get("mods");
            if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
                throw new IllegalStateException("mods.toml does not list " + modId);
            }
        }
        ModLoadingContext.gameDir = gameDir;
        ModLoadingContext.modId = modId;
        new RalbeVioMod();
        MinecraftForge.EVENT_BUS.register(ClientAtmosphere.class);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        setup.work.forEach(Runnable::run);
    }

    /** A hungry player on the server who is also the client's player. */
    public static ServerPlayer newPlayer() {
        ServerPlayer player = new ServerPlayer(new Level(false), new Vec3(0.5, 64, 0.5), new Vec3(0, 0, 1));
        player.m_36324_().m_38705_(10);
        player.m_36324_().m_38717_(0f);
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    /** One game tick of the player; returns the packets that reached it in that tick. */
    public static List<Packet<?>> tick(ServerPlayer player) {
        player.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        List<Packet<?>> received = new ArrayList<>(player.f_8906_.sent);
        player.f_8906_.sent.clear();
        return received;
    }

    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 6000;
        load(Path.of("run"));
        ServerPlayer player = newPlayer();
        for (int t = 1; t <= ticks; t++) {
            for (Packet<?> packet : tick(player)) {
                ClientboundSoundPacket s = (ClientboundSoundPacket) packet;
                System.out.printf("tick %d: %s at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f%n",
                        t, s.sound().get().id(), s.x(), s.y(), s.z(), s.volume(), s.pitch());
            }
        }
        System.out.printf("silence level: server %.2f, client %.2f%n",
                SilenceLevelTracker.getRaw(player), ClientSilenceData.get());
        System.out.printf("food %d, saturation %.1f%n", player.m_36324_().m_38702_(), player.m_36324_().m_38722_());

        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(VANILLA_NEAR, VANILLA_FAR);
        boolean replaced = MinecraftForge.EVENT_BUS.post(fog);
        System.out.printf("fog: near %.1f, far %.1f%n", replaced ? fog.getNearPlaneDistance() : VANILLA_NEAR,
                replaced ? fog.getFarPlaneDistance() : VANILLA_FAR);
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(0.75f, 0.85f, 1.0f);
        MinecraftForge.EVENT_BUS.post(colour);
        System.out.printf("fog colour: %.3f %.3f %.3f%n", colour.getRed(), colour.getGreen(), colour.getBlue());

        for (MobSpawnType type : MobSpawnType.values()) {
            MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(type);
            MinecraftForge.EVENT_BUS.post(check);
            MobSpawnEvent.FinalizeSpawn finalize = new MobSpawnEvent.FinalizeSpawn(type);
            MinecraftForge.EVENT_BUS.post(finalize);
            boolean spawns = check.getResult() != Event.Result.DENY && !finalize.isSpawnCancelled();
            System.out.println("spawn " + type + ": " + (spawns ? "goes ahead" : "refused"));
        }
    }
}

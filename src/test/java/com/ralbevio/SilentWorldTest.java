/*
 * Drives the mod end to end through StandInHost: the mod is loaded once into a temporary game
 * directory, and each test then writes a config file, makes a new player and ticks it. The checks
 * read the player's RalbeVio compound in persistent data, the sound packets sent to its connection
 * and its food values, and they post spawn and fog events to MinecraftForge.EVENT_BUS. A config
 * change takes effect only when config(...) rewrites the TOML file and re-registers the spec, so
 * it must run before the ticks it should affect. setLevel and root() write the saved state
 * directly, so tests can skip the slow rise of the level.
 */
package com.ralbevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralbevio.ambient.SilenceLevelTracker;
import com.ralbevio.client.ClientSilenceData;
import com.ralbevio.config.RalbeVioConfig;
import com.ralbevio.network.RalbeVioNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInHost;

/** Each job of the mod, loaded once per JVM the way the stand-in host loads it. */
class SilentWorldTest {

    /**
     * Static because load() runs once for the class; config() writes into it for every test.
     */
    private static Path gameDir;
    /**
     * Replaced before each test, so persistent data, food and the connection's sent list start
     * empty.
     */
    private ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        gameDir = Files.createTempDirectory("ralbevio");
        StandInHost.load(gameDir);
    }

    @BeforeEach
    void newGame() throws Exception {
        // With no lines the file holds only the section header, so every value falls back to its
        // default and no setting carries over from an earlier test.
        config();
        player = StandInHost.newPlayer();
        // Seeds the player's random so the rolls made from it repeat between runs.
        player.m_217043_().setSeed(42);
    }

    // -------------------------------------------------------------------------
    // Jobs
    // -------------------------------------------------------------------------

    @Test
    void startReachesTheHandlersAndRegistersTheSync() {
        // Twenty ticks is one second, so at a speed of 0.35 per minute the raw level is 0.35/60,
        // about 0.00583.
        ticks(20);
        assertEquals(0.35f / 60f, SilenceLevelTracker.getRaw(player), 1e-6);
        setLevel(2.5f);
        // The synced value reaches the static ClientSilenceData unchanged.
        RalbeVioNetwork.syncToClient(player);
        assertEquals(2.5f, ClientSilenceData.get());
    }

    @Test
    void configFileChangesWhatTheModDoes() throws Exception {
        // With hunger left on, the tick leaves food at 10, not the 20 that
        // hungerIsToppedUpEachTick expects with defaults.
        config("disableHunger = false");
        ticks(1);
        assertEquals(10, player.m_36324_().m_38702_());
    }

    @Test
    void silenceLevelRisesBySpeedPerMinuteAndStopsAtFour() throws Exception {
        // 6.0 per minute is 0.1 per second, so the level reaches 4 after 40 seconds, and the last
        // 5 seconds check that it stays there.
        config("silenceLevelSpeed = 6.0");
        float expected = 0f;
        for (int second = 0; second < 45; second++) {
            ticks(20);
            expected = Math.min(4f, expected + 0.1f);
            assertEquals(expected, SilenceLevelTracker.getRaw(player), 1e-5);
        }
        assertEquals(4f, SilenceLevelTracker.getRaw(player));
        setLevel(2.9f);
        // 2.9 is floored to 2.
        assertEquals(2, SilenceLevelTracker.getLevel(player));
    }

    @Test
    void ambientSoundsReachOnlyThatPlayerWithinTheAllowedDistances() throws Exception {
        // Made but never ticked, so any packet on its connection would have leaked from the first
        // player's sounds.
        ServerPlayer other = StandInHost.newPlayer();
        config("soundFrequency = 1.0", "rareEventsEnabled = false");
        setLevel(4f);
        // 400 ticks is 20 seconds, so 20 packets means one sound a second at frequency 1.0 and
        // level 4.
        List<ClientboundSoundPacket> sounds = ticks(400);
        assertEquals(20, sounds.size());
        for (ClientboundSoundPacket s : sounds) {
            // Horizontal distance from x 0.5, z 0.5, and height measured from y 64, taken as the
            // player's position.
            double dist = Math.hypot(s.x() - 0.5, s.z() - 0.5);
            assertTrue(dist >= 3 && dist <= 50, "distance " + dist);
            assertTrue(s.y() - 64 >= -2.4 && s.y() - 64 <= 3.6, "height " + s.y());
        }
        assertTrue(other.f_8906_.sent.isEmpty());

        setLevel(0f);
        assertTrue(ticks(400).isEmpty());
        // Each config() call rewrites the whole file, so the earlier keys are repeated.
        config("soundFrequency = 1.0", "rareEventsEnabled = false", "ambientSoundsEnabled = false");
        setLevel(4f);
        assertTrue(ticks(400).isEmpty());
    }

    @Test
    void rareEventSetsACooldownDuringWhichNoneFires() throws Exception {
        // With ambient sounds off, any packet can only come from a rare event.
        config("ambientSoundsEnabled = false");
        setLevel(3f);
        List<ClientboundSoundPacket> sounds = new ArrayList<>();
        // Ticks one at a time until a cooldown is set; sounds keeps only the last tick's packets,
        // so the next check looks at the tick the event fired on.
        for (int t = 0; cooldown() == 0; t++) {
            assertTrue(t < 100_000, "no rare event");
            sounds = ticks(1);
        }
        assertFalse(sounds.isEmpty());
        int cooldown = cooldown();
        // 2400 to 7180 ticks is 2 to about 6 minutes at 20 ticks a second.
        assertTrue(cooldown >= 2400 && cooldown <= 7180, "cooldown " + cooldown);
        // Exactly that many ticks pass with no rare event, and the counter ends at 0.
        assertTrue(ticks(cooldown).isEmpty());
        assertEquals(0, cooldown());
    }

    @Test
    void totalSilenceMutesAmbientSoundsUntilItsTicksRunOut() throws Exception {
        config("soundFrequency = 1.0");
        setLevel(4f);
        boolean totalSilence = false;
        for (int t = 0; !totalSilence; t++) {
            assertTrue(t < 100_000, "no Total Silence Moment");
            // The Total Silence Moment is recognised by its sound of volume 0.05 and pitch 0.5.
            totalSilence = ticks(1).stream().anyMatch(s -> s.volume() == 0.05f && s.pitch() == 0.5f);
            // Clearing the cooldown lets another rare event roll on the next tick instead of
            // minutes later.
            if (!totalSilence) root().m_128405_("rare_event_cd", 0);
        }
        int mute = root().m_128451_("mute_ticks");
        assertTrue(mute >= 60, "mute " + mute);
        // The ticks still muted stay silent, and the next second brings sound back.
        assertTrue(ticks(mute - 1).isEmpty());
        assertFalse(ticks(20).isEmpty());
    }

    @Test
    void hungerIsToppedUpEachTick() {
        // One tick must clear this exhaustion and leave food and saturation at 20 and 5.
        player.m_36324_().m_150378_(3f);
        ticks(1);
        FoodData food = player.m_36324_();
        assertEquals(20, food.m_38702_());
        assertEquals(5f, food.m_38722_());
        assertEquals(0f, food.getExhaustionLevel());
    }

    @Test
    void onlyDeliberateSpawnsGoAhead() throws Exception {
        EnumSet<MobSpawnType> deliberate = EnumSet.of(MobSpawnType.COMMAND, MobSpawnType.SPAWN_EGG,
                MobSpawnType.MOB_SUMMONED, MobSpawnType.BUCKET, MobSpawnType.DISPENSER);
        // Every type outside these five is refused.
        for (MobSpawnType type : MobSpawnType.values()) assertSpawn(type, !deliberate.contains(type));
        config("disableMobSpawning = false");
        assertSpawn(MobSpawnType.NATURAL, false);
    }

    @Test
    void clientLevelFollowsTheServerOnceASecond() {
        // ClientSilenceData is static and shared by all tests, so it is reset first.
        ClientSilenceData.set(0f);
        setLevel(1.5f);
        // The sync happens on the player's 20th tick, not before.
        ticks(19);
        assertEquals(0f, ClientSilenceData.get());
        ticks(1);
        assertEquals(SilenceLevelTracker.getRaw(player), ClientSilenceData.get());
    }

    @Test
    void fogClosesInWithTheLevel() throws Exception {
        // At level 4 the vanilla distances 176 and 192 become 10 and 48.
        ClientSilenceData.set(4f);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(176f, 192f);
        // True means the handler cancelled the event.
        assertTrue(MinecraftForge.EVENT_BUS.post(fog));
        assertEquals(10f, fog.getNearPlaneDistance(), 1e-4);
        assertEquals(48f, fog.getFarPlaneDistance(), 1e-4);
        // Closer vanilla fog, as in lava, stays as close.
        fog = new ViewportEvent.RenderFog(0.25f, 1f);
        MinecraftForge.EVENT_BUS.post(fog);
        assertEquals(0.25f, fog.getNearPlaneDistance(), 1e-4);
        assertEquals(1f, fog.getFarPlaneDistance(), 1e-4);

        // With no client player the handler leaves the event uncancelled; the player is restored
        // for the fogEnabled case below.
        Minecraft.m_91087_().f_91074_ = null;
        assertFalse(MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(176f, 192f)));
        Minecraft.m_91087_().f_91074_ = player;
        config("fogEnabled = false");
        fog = new ViewportEvent.RenderFog(176f, 192f);
        assertFalse(MinecraftForge.EVENT_BUS.post(fog));
        assertEquals(176f, fog.getNearPlaneDistance());
    }

    @Test
    void fogColourAtLevelZeroWithAndWithoutRetroTones() throws Exception {
        ClientSilenceData.set(0f);
        // Expected colour at level 0 from a vanilla colour of 0.75, 0.85, 1.0.
        assertColour(0.56f, 0.58083f, 0.60717f);
        config("retroTexturesEnabled = false");
        assertColour(0.55f, 0.58f, 0.62f);
    }

    // -------------------------------------------------------------------------
    // Rules the jobs rest on
    // -------------------------------------------------------------------------

    @Test
    void levelsAreClampedToZeroToFourAndFloored() {
        ClientSilenceData.set(-1f);
        assertEquals(0f, ClientSilenceData.get());
        ClientSilenceData.set(9f);
        assertEquals(4f, ClientSilenceData.get());
        ClientSilenceData.set(2.9f);
        assertEquals(2, ClientSilenceData.getInt());
        setLevel(7f);
        assertEquals(4, SilenceLevelTracker.getLevel(player));
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /** Writes the config file with these lines under [ralbevio] and reloads it. */
    private static void config(String... lines) throws Exception {
        // The name must match the <mod id>-common.toml path that registerConfig reads under
        // config.
        Files.writeString(gameDir.resolve("config/ralbevio-common.toml"), "[ralbevio]\n" + String.join("\n", lines));
        // Registering again reloads the spec from the file just written.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RalbeVioConfig.SPEC);
    }

    private List<ClientboundSoundPacket> ticks(int n) {
        List<ClientboundSoundPacket> sounds = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Any packet that is not a sound packet throws ClassCastException; packets from all n
            // ticks are kept in order.
            StandInHost.tick(player).forEach(p -> sounds.add((ClientboundSoundPacket) p));
        }
        return sounds;
    }

    private CompoundTag root() {
        // A missing compound comes back as a new empty tag that is not stored.
        return player.getPersistentData().m_128469_("RalbeVio");
    }

    private int cooldown() {
        // A missing key reads as 0.
        return root().m_128451_("rare_event_cd");
    }

    private void setLevel(float level) {
        CompoundTag root = root();
        root.m_128350_("silence_level", level);
        // Writes the tag back, because root() may have returned one that is not stored.
        player.getPersistentData().m_128365_("RalbeVio", root);
    }

    /** A refused spawn is denied at its position check and cancelled when finalized. */
    private static void assertSpawn(MobSpawnType type, boolean refused) {
        MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(type);
        MinecraftForge.EVENT_BUS.post(check);
        MobSpawnEvent.FinalizeSpawn finalize = new MobSpawnEvent.FinalizeSpawn(type);
        MinecraftForge.EVENT_BUS.post(finalize);
        // A refused spawn is denied at the position check and cancelled at finalize; an allowed
        // spawn leaves both untouched.
        assertEquals(refused ? Event.Result.DENY : Event.Result.DEFAULT, check.getResult(), type.name());
        assertEquals(refused, finalize.isSpawnCancelled(), type.name());
    }

    private static void assertColour(float r, float g, float b) {
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(0.75f, 0.85f, 1f);
        MinecraftForge.EVENT_BUS.post(colour);
        assertEquals(r, colour.getRed(), 1e-4);
        assertEquals(g, colour.getGreen(), 1e-4);
        assertEquals(b, colour.getBlue(), 1e-4);
    }
}

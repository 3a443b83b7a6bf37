package com.ralbevio.ambient;

import com.ralbevio.config.RalbeVioConfig;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Manages rare events that occur during extended silence.
 *
 * <ul>
 *   <li><b>Phantom Sounds</b> — brief footsteps, block breaking, doors or rustling that
 *       aren't actually happening</li>
 *   <li><b>Total Silence Moments</b> — sets a short mute period and plays a very faint cave sound</li>
 *   <li><b>Distant Mob Sound</b> — a mob sound far from the player</li>
 * </ul>
 */
public final class RareEventManager {

    /**
     * Same compound name as SilenceLevelTracker, so both classes share one persistent tag.
     */
    private static final String ROOT = "RalbeVio";
    private static final String KEY_CD = "rare_event_cd";  // cooldown ticks remaining

    private RareEventManager() {}

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Counts down the cooldown and randomly fires one of the rare events when conditions are met.
     *
     * @param player the server-side player
     */
    public static void tick(ServerPlayer player) {
        if (!RalbeVioConfig.RARE_EVENTS_ENABLED.get()) return;

        int level = SilenceLevelTracker.getLevel(player);
        if (level < 1) return;

        // Manage cooldown
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        int cooldown = root.m_128451_(KEY_CD);
        // The cooldown only counts down while rare events are enabled and the level is at least 1,
        // because the early returns above skip it.
        if (cooldown > 0) {
            root.m_128405_(KEY_CD, cooldown - 1);
            // The compound is put back under ROOT so the change is kept even when the read
            // returned a newly created tag.
            player.getPersistentData().m_128365_(ROOT, root);
            return;
        }

        RandomSource rng = player.m_217043_();

        // Very low probability; scales with silence level
        double chance = 0.0008 * (1 + level * 0.6);
        // Per-tick chance: level 1 gives 0.00128 and level 4 gives 0.00272.
        if (rng.m_188500_() > chance) return;

        // Set cooldown (2–6 minutes between rare events)
        root.m_128405_(KEY_CD, (120 + rng.m_188503_(240)) * 20);
        player.getPersistentData().m_128365_(ROOT, root);

        // Choose a random rare event
        int event = rng.m_188503_(level >= 3 ? 6 : 4);
        switch (event) {
            case 0 -> footstepsBehind(player, rng);
            case 1 -> phantomBlockBreak(player, rng);
            case 2 -> phantomDoor(player, rng);
            case 3 -> leavesRustle(player, rng);
            case 4 -> totalSilence(player);
            case 5 -> distantMobBurst(player, rng);
        }
    }

    // -------------------------------------------------------------------------
    // Event implementations
    // -------------------------------------------------------------------------

    /** Phantom footsteps behind the player. */
    private static void footstepsBehind(ServerPlayer player, RandomSource rng) {
        Vec3 look = player.m_20154_();
        // Steps back along the view vector by 4–10 blocks. The vector includes pitch, so the point
        // can also be above or below the player.
        Vec3 behind = player.m_20182_().m_82546_(look.m_82490_(4 + rng.m_188500_() * 6));

        SoundEvent step = SoundEvents.f_11992_;
        for (int i = 0; i < 3 + rng.m_188503_(3); i++) {
            Vec3 pos = behind.m_82520_((rng.m_188500_() - 0.5) * 2, 0, (rng.m_188500_() - 0.5) * 2);
            play(player, pos, step, 0.7f, 0.9f + rng.m_188501_() * 0.2f);
        }
    }

    /** Phantom block-break sound at a random nearby position. */
    private static void phantomBlockBreak(ServerPlayer player, RandomSource rng) {
        Vec3 pos = offset(player, 8 + rng.m_188503_(20), rng);
        play(player, pos, SoundEvents.f_12442_, 0.8f, 1.0f);
    }

    /** Phantom door sound. */
    private static void phantomDoor(ServerPlayer player, RandomSource rng) {
        Vec3 pos = offset(player, 10 + rng.m_188503_(25), rng);
        play(player, pos, SoundEvents.f_12627_, 0.9f, 1.0f);
    }

    /** Faint rustle. */
    private static void leavesRustle(ServerPlayer player, RandomSource rng) {
        Vec3 pos = offset(player, 5 + rng.m_188503_(15), rng);
        play(player, pos, SoundEvents.f_144058_, 0.6f, 1.1f);
    }

    /**
     * Total silence — stores a "mute_ticks" value in the player's persistent NBT
     * and plays a very faint cave sound at the player's position.
     */
    private static void totalSilence(ServerPlayer player) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        // Mute for 3–6 seconds
        root.m_128405_("mute_ticks", 60 + player.m_217043_().m_188503_(60));
        player.getPersistentData().m_128365_(ROOT, root);

        play(player, player.m_20182_(), SoundEvents.f_11689_.get(), 0.05f, 0.5f);
    }

    /** Distant mob sound. */
    private static void distantMobBurst(ServerPlayer player, RandomSource rng) {
        Vec3 pos = offset(player, 25 + rng.m_188503_(20), rng);
        play(player, pos, SoundEvents.f_12598_, 0.5f, 0.8f);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static Vec3 offset(ServerPlayer player, double dist, RandomSource rng) {
        double angle = rng.m_188500_() * Math.PI * 2;
        // The vertical offset uses −0.3 rather than −0.5, so it is not centred on the player.
        return player.m_20182_().m_82520_(Math.cos(angle) * dist, (rng.m_188500_() - 0.3) * 4, Math.sin(angle) * dist);
    }

    /**
     * Sends directly to this player's connection; no other player receives these sounds.
     */
    private static void play(ServerPlayer player, Vec3 pos, SoundEvent sound, float vol, float pitch) {
        player.f_8906_.m_9829_(new ClientboundSoundPacket(
                Holder.m_205709_(sound), SoundSource.AMBIENT,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, vol, pitch,
                player.m_9236_().m_213780_().m_188505_()
        ));
    }
}

package com.ralbevio.ambient;

import com.ralbevio.config.RalbeVioConfig;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Plays ambient sounds to players based on their current silence level.
 *
 * <p>The higher the silence level, the more varied the ambient sounds become
 * and the closer they may be played.
 *
 * <p>All sounds are sent only to the given player via {@link ClientboundSoundPacket}
 * so they don't affect other players.
 */
public final class AmbientSoundManager {

    // -------------------------------------------------------------------------
    // Sound pool definitions
    // -------------------------------------------------------------------------

    /** Mob ambient sounds. */
    private static final SoundEvent[] MOB_AMBIENT = {
            SoundEvents.f_12598_,
            SoundEvents.f_12423_,
            SoundEvents.f_12432_,
            SoundEvents.f_11899_,
            SoundEvents.f_12548_,
            SoundEvents.f_12451_
    };

    /** Cave-style sounds. */
    private static final SoundEvent[] CAVE = {
            SoundEvents.f_11689_.get()
    };

    /** Block interaction sounds. */
    private static final SoundEvent[] BLOCKS = {
            SoundEvents.f_12442_,
            SoundEvents.f_12447_,
            SoundEvents.f_12630_,
            SoundEvents.f_12635_,
            SoundEvents.f_11993_,
            SoundEvents.f_11988_,
            SoundEvents.f_11749_,
            SoundEvents.f_11747_,
            SoundEvents.f_12627_,
            SoundEvents.f_12626_,
            SoundEvents.f_12056_,
            SoundEvents.f_11873_
    };

    /** Footstep-style sounds. */
    private static final SoundEvent[] FOOTSTEPS = {
            SoundEvents.f_11992_,
            SoundEvents.f_12450_,
            SoundEvents.f_12638_,
            SoundEvents.f_12335_,
            SoundEvents.f_11997_
    };

    /** Subtle atmospheric sounds for high silence levels. */
    private static final SoundEvent[] SUBTLE = {
            SoundEvents.f_144058_,
            SoundEvents.f_144056_,
            SoundEvents.f_11713_,
            SoundEvents.f_12641_
    };

    private AmbientSoundManager() {}

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Attempt to play an ambient sound for the given player.
     *
     * @param player the server-side player to send the sound to
     */
    public static void tryPlay(ServerPlayer player) {
        // Checked on every call, so toggling the config takes effect without a restart.
        if (!RalbeVioConfig.AMBIENT_SOUNDS_ENABLED.get()) return;
        // A Total Silence Moment plays nothing until its mute runs out.
        if (SilenceLevelTracker.isMuted(player)) return;

        int level = SilenceLevelTracker.getLevel(player);
        // Level 0 plays nothing, so a new player hears no ambience until the tracker raises the
        // level to 1.
        if (level < 1) return;

        RandomSource rng = player.m_217043_();

        // Scale chance with silence level and config frequency setting
        double baseChance = RalbeVioConfig.SOUND_FREQUENCY.get();
        double scaledChance = baseChance * (0.6 + level * 0.55); // level 1 → 1.15×, level 4 → 2.8×

        // If SOUND_FREQUENCY is 0.5, level 4 gives 1.4, so the roll always passes and a sound
        // plays on every call.
        if (rng.m_188500_() > scaledChance) return;

        SoundEvent sound = pickSound(level, rng);
        if (sound == null) return;

        Vec3 soundPos = randomOffset(player.m_20182_(), level, rng);

        // Randomised volume and pitch
        float volume = 0.35f + rng.m_188501_() * 0.55f;
        float pitch  = 0.85f + rng.m_188501_() * 0.30f;

        // Sent only on this player's connection, so other players never hear it.
        ClientboundSoundPacket packet = new ClientboundSoundPacket(
                Holder.m_205709_(sound),
                SoundSource.AMBIENT,
                soundPos.f_82479_, soundPos.f_82480_, soundPos.f_82481_,
                volume, pitch,
                player.m_9236_().m_213780_().m_188505_()
        );

        player.f_8906_.m_9829_(packet);
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /** Weighted random sound selection based on silence level. */
    private static SoundEvent pickSound(int level, RandomSource rng) {
        // One roll is checked against the bands in order. At level 3+, values below 15 go to
        // SUBTLE, 15–34 to FOOTSTEPS, 35–44 to BLOCKS, 45–69 to MOB_AMBIENT, 70–89 to CAVE, and
        // the rest to FOOTSTEPS. At level 1 the first two bands are skipped, so values below 45
        // all go to BLOCKS.
        int pick = rng.m_188503_(100);

        if (level >= 3 && pick < 15) {
            return SUBTLE[rng.m_188503_(SUBTLE.length)];
        }
        if (level >= 2 && pick < 35) {
            return FOOTSTEPS[rng.m_188503_(FOOTSTEPS.length)];
        }
        if (pick < 45) {
            return BLOCKS[rng.m_188503_(BLOCKS.length)];
        }
        if (pick < 70) {
            // Only the first 2 + level entries can be picked. Level 1 uses 3 entries, level 2 uses
            // 4, and level 4 or more uses all 6, so pool order matters.
            return MOB_AMBIENT[rng.m_188503_(Math.min(MOB_AMBIENT.length, 2 + level))];
        }
        if (pick < 90) {
            return CAVE[rng.m_188503_(CAVE.length)];
        }
        // Occasional "footstep-only" ambience
        return FOOTSTEPS[rng.m_188503_(FOOTSTEPS.length)];
    }

    /**
     * Generate a random position near the player.
     * Higher silence levels allow sounds that are very close.
     */
    private static Vec3 randomOffset(Vec3 center, int level, RandomSource rng) {
        int maxDist = RalbeVioConfig.MAXIMUM_SOUND_DISTANCE.get();
        double dist;
        int r = rng.m_188503_(100);
        // The very-close band exists only from level 2. At level 1, values below 40 fall into
        // close-mid instead.
        if (level >= 2 && r < 20) {
            dist = 3 + rng.m_188500_() * 5;        // very close
        } else if (r < 40) {
            dist = 5 + rng.m_188500_() * 10;       // close-mid
        } else if (r < 70) {
            dist = 15 + rng.m_188500_() * 15;      // mid
        } else {
            // Covers 30 up to maxDist. The Math.max keeps the span at least 1 when maxDist is 31
            // or less, so the multiplier is never zero or negative. With maxDist 64 the range is
            // 30–64.
            dist = 30 + rng.m_188500_() * Math.max(1, maxDist - 30);  // far
        }

        double angle = rng.m_188500_() * Math.PI * 2;
        // Subtracting 0.4 rather than 0.5 makes the vertical band asymmetric around the player.
        double yOff  = (rng.m_188500_() - 0.4) * 6;

        return new Vec3(
                center.f_82479_ + Math.cos(angle) * dist,
                center.f_82480_ + yOff,
                center.f_82481_ + Math.sin(angle) * dist
        );
    }
}

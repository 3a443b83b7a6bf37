package com.ralbevio.ambient;

import com.ralbevio.config.RalbeVioConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Tracks per-player "Silence Levels" (0–4) that rise steadily over time
 * up to a maximum of 4.
 *
 * Tracking state is stored in the player's persistent NBT.
 */
public final class SilenceLevelTracker {

    private static final String ROOT = "RalbeVio";
    private static final String KEY_LEVEL = "silence_level";
    private static final String KEY_ACCUM = "silence_accum";
    private static final String KEY_TICKS  = "silence_ticks";
    private static final String KEY_MUTE  = "mute_ticks";

    private SilenceLevelTracker() {}

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Returns the current silence level (0–4) for the given player.
     */
    public static int getLevel(Player player) {
        // Flooring gives whole levels, so a raw value of 2.9 counts as 2. clamp keeps out-of-range
        // stored values within 0–4.
        return clamp((int) Math.floor(getRaw(player)));
    }

    /**
     * Returns the raw (floating-point) silence level value.
     */
    public static float getRaw(Player player) {
        CompoundTag tag = player.getPersistentData().m_128469_(ROOT);
        return tag.m_128457_(KEY_LEVEL);
    }

    /**
     * Returns whether a Total Silence Moment still mutes the ambient sounds for the given player.
     */
    public static boolean isMuted(Player player) {
        return player.getPersistentData().m_128469_(ROOT).m_128451_(KEY_MUTE) > 0;
    }

    /**
     * Called each server tick for the player. Counts ticks and, once per second,
     * raises the silence level until it reaches 4.
     *
     * @param player the server-side player
     */
    public static void tick(ServerPlayer player) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);

        // A long that counts every tick and is saved with the player, so the 20-tick phase carries
        // across sessions.
        long ticks = root.m_128454_(KEY_TICKS) + 1;
        root.m_128356_(KEY_TICKS, ticks);

        // A Total Silence Moment's mute counts down by one each tick, to 0.
        int mute = root.m_128451_(KEY_MUTE);
        if (mute > 0) root.m_128405_(KEY_MUTE, mute - 1);

        // Every second (20 ticks) update the silence level
        if (ticks % 20 == 0) {
            float raw = root.m_128457_(KEY_LEVEL);
            if (raw < 4.0f) {
                // The config holds a Double. With speed 1 the level rises by 1/60 per second and
                // reaches 4 after 240 seconds.
                float speed = RalbeVioConfig.SILENCE_LEVEL_SPEED.get().floatValue();
                // Increase by (speed / 60) per second → reaches 1.0 in ~1 min with speed=1
                raw = Math.min(4.0f, raw + speed / 60.0f);
                root.m_128350_(KEY_LEVEL, raw);
            }
        }

        // Written back every tick because the tick counter changes every tick, not just on level
        // updates.
        player.getPersistentData().m_128365_(ROOT, root);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(4, v));
    }
}

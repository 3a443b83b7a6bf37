package com.ralbevio.client;

/**
 * Client-side mirror of the server's silence_level, kept in sync via packet.
 * Used by fog / tint renderers without accessing the server world directly.
 */
public final class ClientSilenceData {

    private static float silenceLevel = 0f;

    private ClientSilenceData() {}

    public static void set(float level) {
        // Clamped to 0..4 so the fog formulas stay in their tuned range.
        silenceLevel = Math.max(0f, Math.min(4f, level));
    }

    public static float get() {
        return silenceLevel;
    }

    public static int getInt() {
        // Rounds down, so 2.9 gives 2.
        return (int) Math.floor(silenceLevel);
    }
}

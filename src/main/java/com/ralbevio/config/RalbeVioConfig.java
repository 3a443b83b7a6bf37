/*
 * Builds one ForgeConfigSpec in a static initializer and publishes each setting as a public static
 * value handle that other classes read with get(). Boolean switches gate mob spawning, hunger,
 * fog, retro colour tones, ambient sounds and rare events. The numeric entries are bounded with
 * defineInRange. Every entry is defined on the same builder inside one section, and SPEC is built
 * last, so every handle is assigned before SPEC exists.
 */
package com.ralbevio.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class RalbeVioConfig {

    /**
     * The finished spec covering every entry below; it is assigned only by the final build call in
     * the static block.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue DISABLE_MOB_SPAWNING;
    public static final ForgeConfigSpec.BooleanValue DISABLE_HUNGER;
    public static final ForgeConfigSpec.BooleanValue FOG_ENABLED;
    public static final ForgeConfigSpec.BooleanValue RETRO_TONES_ENABLED;
    public static final ForgeConfigSpec.BooleanValue AMBIENT_SOUNDS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue RARE_EVENTS_ENABLED;

    public static final ForgeConfigSpec.DoubleValue SILENCE_LEVEL_SPEED;
    public static final ForgeConfigSpec.DoubleValue SOUND_FREQUENCY;
    public static final ForgeConfigSpec.IntValue MAXIMUM_SOUND_DISTANCE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Every key below lives under the [ralbevio] section. The pop must come before build.
        b.push("ralbevio");

        DISABLE_MOB_SPAWNING = b
                .comment("Disable natural mob spawning (spawn eggs and commands still work)")
                .define("disableMobSpawning", true);

        DISABLE_HUNGER = b
                .comment("Prevent hunger from decreasing")
                .define("disableHunger", true);

        FOG_ENABLED = b
                .comment("Enable atmospheric fog (client)")
                .define("fogEnabled", true);

        RETRO_TONES_ENABLED = b
                .comment("Slightly desaturate and mute colours for an older Minecraft feel (client)")
                .define("retroTexturesEnabled", true);

        AMBIENT_SOUNDS_ENABLED = b
                .comment("Play phantom ambient sounds around the player")
                .define("ambientSoundsEnabled", true);

        RARE_EVENTS_ENABLED = b
                .comment("Enable rare atmospheric events")
                .define("rareEventsEnabled", true);

        // The spec accepts values from 0.01 to 10.0, with 0.35 as the default.
        SILENCE_LEVEL_SPEED = b
                .comment("How fast silence_level rises (points per minute of play time)")
                .defineInRange("silenceLevelSpeed", 0.35, 0.01, 10.0);

        // Bounded to 0.001 through 1.0, so the value always stays within a valid probability
        // range; the default is 0.04.
        SOUND_FREQUENCY = b
                .comment("Base chance per second to try an ambient sound at silence level 1 (scales up with level)")
                .defineInRange("soundFrequency", 0.04, 0.001, 1.0);

        // Whole blocks from 5 to 128, default 50.
        MAXIMUM_SOUND_DISTANCE = b
                .comment("Maximum distance (blocks) for phantom sound sources")
                .defineInRange("maximumSoundDistance", 50, 5, 128);

        b.pop();

        SPEC = b.build();
    }
}

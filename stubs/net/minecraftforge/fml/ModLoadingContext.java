// Stand-in for Forge's ModLoadingContext: loads a registered config from the game dir.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** The game dir; the host sets it before loading the mod. */
    public static Path gameDir;
    /** The mod being loaded; the host sets it from mods.toml. */
    public static String modId;

    public static ModLoadingContext get() { return INSTANCE; }

    /** Loads, or reloads, {@code <game dir>/config/<mod id>-<type>.toml} into the spec. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}

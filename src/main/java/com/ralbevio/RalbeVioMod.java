/*
 * Registers the mod's common config and connects its handlers when Forge constructs the mod.
 * Common setup then queues network registration, while the two handler objects are placed on the
 * game-wide Forge bus, not the mod bus.
 */
package com.ralbevio;

import com.mojang.logging.LogUtils;
import com.ralbevio.config.RalbeVioConfig;
import com.ralbevio.event.MobSpawnHandler;
import com.ralbevio.event.PlayerHandlers;
import com.ralbevio.network.RalbeVioNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Main mod entry point for Silent World.
 */
@Mod(RalbeVioMod.MOD_ID)
public class RalbeVioMod {

    public static final String MOD_ID = "ralbevio";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RalbeVioMod() {
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RalbeVioConfig.SPEC);

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mod bus carries loading-lifecycle events, so onSetup fires once during common setup.
        modEventBus.addListener(this::onSetup);

        // Register event handlers
        MinecraftForge.EVENT_BUS.register(new MobSpawnHandler());
        // Instances are registered, so their non-static annotated subscriber methods receive game
        // events.
        MinecraftForge.EVENT_BUS.register(new PlayerHandlers());

        LOGGER.info("Silent World loaded — stay quiet.");
    }

    private void onSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers registration until after parallel mod setup, running it on the main
        // thread.
        event.enqueueWork(RalbeVioNetwork::register);
    }
}

/*
 * When disableMobSpawning is on, this blocks spawns the world starts by itself and lets through
 * spawns made by players or mechanisms. The position check denies natural and world-driven spawn
 * types early, and the finalize step cancels any spawn type that is not on an allow list. Both
 * handlers are instance methods, so an instance has to be registered on the event bus for them to
 * run.
 */
package com.ralbevio.event;

import com.ralbevio.config.RalbeVioConfig;

import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MobSpawnHandler {

    @SubscribeEvent
    public void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!RalbeVioConfig.DISABLE_MOB_SPAWNING.get()) return;

        MobSpawnType type = event.getSpawnType();
        // These five types return untouched; any other type falls through to both the cancel flag
        // and a DENY result.
        if (type == MobSpawnType.COMMAND
                || type == MobSpawnType.SPAWN_EGG
                || type == MobSpawnType.MOB_SUMMONED
                || type == MobSpawnType.BUCKET
                || type == MobSpawnType.DISPENSER) {
            return;
        }

        event.setSpawnCancelled(true);
        event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        if (!RalbeVioConfig.DISABLE_MOB_SPAWNING.get()) return;
        MobSpawnType type = event.getSpawnType();
        if (type == MobSpawnType.NATURAL
                || type == MobSpawnType.CHUNK_GENERATION
                || type == MobSpawnType.STRUCTURE
                || type == MobSpawnType.PATROL
                || type == MobSpawnType.REINFORCEMENT
                || type == MobSpawnType.JOCKEY) {
            event.setResult(Event.Result.DENY);
        }
    }
}

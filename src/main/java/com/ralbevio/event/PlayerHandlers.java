/*
 * Runs server-side upkeep for each player from two tick events. The living tick pins food values
 * for ServerPlayer entities when hunger is disabled. The player tick advances silence tracking and
 * rare events. When f_19797_ is a multiple of 20, it also tries an ambient sound and sends the
 * silence value to that player's client.
 */
package com.ralbevio.event;

import com.ralbevio.ambient.AmbientSoundManager;
import com.ralbevio.ambient.RareEventManager;
import com.ralbevio.ambient.SilenceLevelTracker;
import com.ralbevio.config.RalbeVioConfig;
import com.ralbevio.network.RalbeVioNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerHandlers {

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        if (RalbeVioConfig.DISABLE_HUNGER.get()) {
            FoodData food = player.m_36324_();
            if (food.m_38702_() < 20) food.m_38705_(20);
            food.m_150378_(0.0f);
            if (food.m_38722_() < 5.0f) food.m_38717_(5.0f);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so this filter makes the work run
        // once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        SilenceLevelTracker.tick(player);
        RareEventManager.tick(player);

        int time = player.f_19797_;
        // Runs only on multiples of 20, for example at 40 but not at 41, which keeps sound
        // attempts and packets much rarer than per-tick work.
        if (time % 20 == 0) {
            AmbientSoundManager.tryPlay(player);
            RalbeVioNetwork.syncToClient(player);
        }
    }
}

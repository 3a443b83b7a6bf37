package com.ralbevio.client;

import com.ralbevio.config.RalbeVioConfig;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ralbevio", value = Dist.CLIENT)
public class ClientAtmosphere {

    /** Replaces render distance fog with a closer, softer fog based on silence level, never a farther one. */
    @SubscribeEvent
    public static void onFogDensity(ViewportEvent.RenderFog event) {
        if (!RalbeVioConfig.FOG_ENABLED.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no value in that field, vanilla fog is left untouched.
        if (mc.f_91074_ == null) return;

        float level = ClientSilenceData.get();

        // Base fog distances in blocks.
        // As silence rises we slightly bring the far plane in for a more enclosed feel.
        float near = 24f - level * 3.5f;
        // At level 4, near is 24 - 14 = 10 and far is 96 - 48 = 48. The floors below keep at least
        // 8 blocks near and a 16-block gap.
        float far = 96f - level * 12f;
        if (near < 8f) near = 8f;
        if (far < near + 16f) far = near + 16f;
        // Fog that is already closer (lava, water, powder snow, blindness) is never pushed out.
        near = Math.min(near, event.getNearPlaneDistance());
        far = Math.min(far, event.getFarPlaneDistance());

        event.setNearPlaneDistance(near);
        event.setFarPlaneDistance(far);
        // Forge applies the changed plane distances only when this event is cancelled.
        event.setCanceled(true);
    }

    /** Adjusts fog color toward beige / grey-blue. */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (!RalbeVioConfig.FOG_ENABLED.get()) return;

        float level = ClientSilenceData.get();

        // At level 0 this gives 0.55, 0.58, 0.62. At level 4 it gives 0.39, 0.46, 0.54.
        float r = 0.55f - level * 0.04f;
        float g = 0.58f - level * 0.03f;
        float b = 0.62f - level * 0.02f;

        // Slightly desaturate and shift toward beige when retro tones enabled.
        if (RalbeVioConfig.RETRO_TONES_ENABLED.get()) {
            // Blue is pulled hardest toward the average.
            float avg = (r + g + b) / 3f;
            r = r * 0.7f + avg * 0.3f;
            g = g * 0.75f + avg * 0.25f;
            b = b * 0.65f + avg * 0.35f;
        }

        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }
}

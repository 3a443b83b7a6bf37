// Stand-in for Minecraft's SoundEvents: each field's id is minecraft: plus the field's name.
package net.minecraft.sounds;

import java.lang.reflect.Field;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static SoundEvent f_11713_, f_11747_, f_11749_, f_11873_, f_11899_, f_11988_,
            f_11992_, f_11993_, f_11997_, f_12056_, f_12335_, f_12423_, f_12432_, f_12442_, f_12447_, f_12450_,
            f_12451_, f_12548_, f_12598_, f_12626_, f_12627_, f_12630_, f_12635_, f_12638_, f_12641_, f_144056_,
            f_144058_;
    public static Holder<SoundEvent> f_11689_;

    static {
        try {
            for (Field field : SoundEvents.class.getFields()) {
                // Ids here take the field's own name as their path, unlike Minecraft, whose sound
                // ids are dotted names.
                SoundEvent sound = new SoundEvent(new ResourceLocation("minecraft", field.getName()));
                field.set(null, field.getType() == Holder.class ? Holder.m_205709_(sound) : sound);
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}

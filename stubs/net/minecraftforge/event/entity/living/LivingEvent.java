// Stand-in for Forge's LivingEvent and its living tick.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class LivingEvent extends Event {
    /**
     * Always a Player here; Forge's event carries any LivingEntity.
     */
    private final Player entity;

    public LivingEvent(Player entity) { this.entity = entity; }
    public Player getEntity() { return entity; }

    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(Player entity) { super(entity); }
    }
}

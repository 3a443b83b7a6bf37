// Stand-in for Forge's MobSpawnEvent: the position check and the finalize step of a spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
    private final MobSpawnType spawnType;

    public MobSpawnEvent(MobSpawnType spawnType) { this.spawnType = spawnType; }
    public MobSpawnType getSpawnType() { return spawnType; }

    public static class PositionCheck extends MobSpawnEvent {
        public PositionCheck(MobSpawnType spawnType) { super(spawnType); }
    }

    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Only recorded here; in Forge a cancelled spawn keeps the mob out of the world.
         */
        private boolean spawnCancelled;

        public FinalizeSpawn(MobSpawnType spawnType) { super(spawnType); }
        public boolean isSpawnCancelled() { return spawnCancelled; }
        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
    }
}

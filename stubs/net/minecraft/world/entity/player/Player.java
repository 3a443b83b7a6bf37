// Stand-in for Minecraft's Player with the entity members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Nothing here raises f_19797_, unlike Minecraft's entity tick.
 */
public class Player {
    /** Tick count, one more each tick. */
    public int f_19797_;
    private final Level level;
    private final Vec3 position;
    private final Vec3 look;
    private final RandomSource random = new RandomSource();
    private final CompoundTag persistentData = new CompoundTag();
    private final FoodData foodData = new FoodData();

    public Player(Level level, Vec3 position, Vec3 look) {
        this.level = level;
        this.position = position;
        this.look = look;
    }

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public Vec3 m_20154_() { return look; }
    public RandomSource m_217043_() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }
    public FoodData m_36324_() { return foodData; }
}

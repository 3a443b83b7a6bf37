// Stand-in for Minecraft's Level: its side and its own random.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean m_5776_() { return clientSide; }
    public RandomSource m_213780_() { return random; }
}

// Stand-in for Minecraft's MobSpawnType: the spawn reasons the mod names.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, STRUCTURE, PATROL, REINFORCEMENT, JOCKEY,
    COMMAND, SPAWN_EGG, MOB_SUMMONED, BUCKET, DISPENSER
}

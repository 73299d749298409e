// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /** The entity's own tag, kept for its whole life. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public abstract void kill(ServerLevel level);
}

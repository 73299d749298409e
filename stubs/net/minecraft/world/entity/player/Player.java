// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, float health, float maxHealth) {
        super(level, health, maxHealth);
    }
}

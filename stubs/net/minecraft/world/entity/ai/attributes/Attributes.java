// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    /** A player's base walking speed is 0.1. */
    MOVEMENT_SPEED(0.1);

    final double baseValue;

    Attributes(double baseValue) {
        this.baseValue = baseValue;
    }
}

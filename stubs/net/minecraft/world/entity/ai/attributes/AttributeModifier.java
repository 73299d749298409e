// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation {
        /** Multiplies the value by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}

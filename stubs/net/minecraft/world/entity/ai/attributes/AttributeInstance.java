// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attributes attribute) {
        this.baseValue = attribute.baseValue;
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
    }

    /** As in the game, a second modifier with the same id is refused. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier " + modifier.id() + " is already applied");
        }
    }

    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            value *= 1 + modifier.amount();
        }
        return value;
    }
}

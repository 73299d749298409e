// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** The int under key, or empty when the key holds no int. */
    public Optional<Integer> getInt(String key) {
        return tags.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }
}

// Stand-in for the loader's event; NeoForge cannot be had here.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    /** The player, declared wider so that the mod's `instanceof Player` compiles on JDK 17. */
    public LivingEntity getEntity() {
        return player;
    }

    /** Posted while a player breaks a block; the block breaks at the new speed. */
    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;

        public BreakSpeed(Player player, float speed) {
            super(player);
            this.newSpeed = speed;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }
    }
}

// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.damagesource;

public class DamageSources {
    /** Damage that no entity deals, as from the kill command. */
    public DamageSource genericKill() {
        return new DamageSource(null);
    }
}

// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/** A level on the server side. */
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }
}

// Stand-in for the loader's class; NeoForge cannot be had here.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game's event bus, on which the server posts its events. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}

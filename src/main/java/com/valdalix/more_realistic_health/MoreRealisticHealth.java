/*
 * Registers the mod under its ID and, when NeoForge constructs it, hooks Listening onto the
 * game-wide event bus so Listening's handlers receive game events.
 */
package com.valdalix.more_realistic_health;

import com.mojang.logging.LogUtils;
import com.valdalix.more_realistic_health.listening.Listening;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(MoreRealisticHealth.MOD_ID)
public class MoreRealisticHealth
{
    public static final String MOD_ID = "more_realistic_health";
    public static final Logger LOGGER = LogUtils.getLogger();


    public MoreRealisticHealth(IEventBus modEventBus, ModContainer modContainer)
    {
        // Registering the class rather than an instance means NeoForge only dispatches to
        // Listening's static subscriber methods.
        NeoForge.EVENT_BUS.register(Listening.class);
    }
}

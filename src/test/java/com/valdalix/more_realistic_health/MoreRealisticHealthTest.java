/*
 * Checks the mod by posting damage, break-speed and tick events on the shared NeoForge.EVENT_BUS
 * once the mod is built. It then reads back the damage, break speed, movement speed, health and
 * the "dying" and "die" tags. Each helper posts one kind of event for a player whose health out of
 * 20 the test picks, on the server-side LEVEL unless a client Level is given.
 */
package com.valdalix.more_realistic_health;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MoreRealisticHealthTest {
    static final ServerLevel LEVEL = new ServerLevel();

    @BeforeAll
    static void load() {
        new MoreRealisticHealth(BusBuilder.builder().build(), new ModContainer());
    }

    /** The damage a full-health target takes from a hit of 10 by the attacker. */
    static float hit(Player attacker, Level targetLevel) {
        Player target = new Player(targetLevel, 20, 20);
        // Only the target's own level varies; the hurt always goes through LEVEL. The damage is
        // read as 20 minus the health left.
        target.hurtServer(LEVEL, new DamageSource(attacker), 10);
        return 20 - target.getHealth();
    }

    static float breakSpeed(float health) {
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(new Player(LEVEL, health, 20), 1)).getNewSpeed();
    }

    static double speedAfterTick(Player player) {
        // Posts only Post, which is where these tests see the walking modifier change.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        return player.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
    }

    static void ticks(Player player, int count) {
        for (int i = 0; i < count; i++) {
            // Posts only Pre, which is where these tests see the dying countdown advance.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(player));
        }
    }

    static int tag(Player player, String key) {
        // The default -1 tells a missing tag apart from one set to 0.
        return TagChange.getOrDefault(player, key, -1);
    }

    @Test
    void weakerHits() {
        assertEquals(3.5f, hit(new Player(LEVEL, 10, 20), LEVEL), 1e-5);
    }

    @Test
    void hitsAtTheLinesAndFromOtherSources() {
        // At 2/20 the hit falls to 0.5. At 18/20, with no source entity, or on a client-side
        // target, it stays 10.
        assertEquals(0.5f, hit(new Player(LEVEL, 2, 20), LEVEL), 1e-5);
        assertEquals(10, hit(new Player(LEVEL, 18, 20), LEVEL), 1e-5);
        assertEquals(10, hit(null, LEVEL), 1e-5);
        assertEquals(10, hit(new Player(LEVEL, 10, 20), new Level(true)), 1e-5);
    }

    @Test
    void slowerMining() {
        // A speed of 1 drops to 0.35 at half health and to 0.05 at 2/20, but stays 1 at 18/20.
        assertEquals(0.35f, breakSpeed(10), 1e-6);
        assertEquals(0.05f, breakSpeed(2), 1e-6);
        assertEquals(1, breakSpeed(18), 1e-6);
    }

    @Test
    void slowerWalking() {
        // The base 0.1 times (1 + amount) gives 0.0625, so at half health the amount is -0.375.
        assertEquals(0.0625, speedAfterTick(new Player(LEVEL, 10, 20)), 1e-6);
    }

    @Test
    void walkingModifierReplacedAtTheLinesAndRemoved() {
        Player player = new Player(LEVEL, 18, 20);
        assertEquals(0.0805, speedAfterTick(player), 1e-6);
        player.setHealth(2);
        // Repeated ticks at 2/20 keep 0.01, since addTransientModifier would refuse a second
        // modifier with the same id.
        assertEquals(0.01, speedAfterTick(player), 1e-6);
        assertEquals(0.01, speedAfterTick(player), 1e-6);
        // At 19/20 and at 0 health, the speed returns to the base 0.1.
        player.setHealth(19);
        assertEquals(0.1, speedAfterTick(player), 1e-6);
        player.setHealth(10);
        speedAfterTick(player);
        player.setHealth(0);
        assertEquals(0.1, speedAfterTick(player), 1e-6);
        assertEquals(0.1, speedAfterTick(new Player(new Level(true), 10, 20)), 1e-6);
    }

    @Test
    void dyingCountdownHalvesThenKills() {
        Player player = new Player(LEVEL, 2, 20);
        // At 2/20 the health holds for 200 ticks, halves on tick 201 and holds again. The player
        // dies on tick 401, when both tags are back to 0.
        ticks(player, 200);
        assertEquals(2, player.getHealth());
        ticks(player, 1);
        assertEquals(1, player.getHealth());
        ticks(player, 199);
        assertEquals(1, player.getHealth());
        assertEquals(400, tag(player, "dying"));
        assertEquals(1, tag(player, "die"));
        ticks(player, 1);
        assertTrue(player.isDeadOrDying());
        assertEquals(0, tag(player, "dying"));
        assertEquals(0, tag(player, "die"));
    }

    @Test
    void countdownOnlyAtOrUnderTenPercentOnTheServerAndResetByHealing() {
        Player player = new Player(LEVEL, 3, 20);
        // At 3/20, above 10%, and on a client level, no dying tag appears.
        ticks(player, 1);
        assertEquals(-1, tag(player, "dying"));
        Player client = new Player(new Level(true), 2, 20);
        ticks(client, 1);
        assertEquals(-1, tag(client, "dying"));
        player.setHealth(2);
        ticks(player, 250);
        // Healing to 10 sets both tags to 0, and the player lives.
        player.setHealth(10);
        ticks(player, 1);
        assertEquals(0, tag(player, "dying"));
        assertEquals(0, tag(player, "die"));
        assertFalse(player.isDeadOrDying());
    }
}

// The start. It plays the loader's and the server's part on the stand-ins in stubs/: the real game
// cannot be had here. Arguments: HEALTH MAX_HEALTH TICKS.
import com.valdalix.more_realistic_health.MoreRealisticHealth;
import com.valdalix.more_realistic_health.TagChange;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerExample {
    public static void main(String[] args) throws IOException {
        // The loader: the mod id from the metadata names the @Mod class it constructs.
        String modId;
        // The pattern takes the first modId = "..." in the metadata; when nothing matches, modId
        // stays null and the check below throws.
        try (InputStream in = ServerExample.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            modId = m.find() ? m.group(1) : null;
        }
        // A mismatch between the @Mod value and the metadata id stops the run here, before the mod
        // is built and before any event is posted.
        if (!MoreRealisticHealth.class.getAnnotation(Mod.class).value().equals(modId)) {
            throw new IllegalStateException("No @Mod class for mod id " + modId);
        }
        // Built before every post below, in the same order as the tests' @BeforeAll load step.
        new MoreRealisticHealth(BusBuilder.builder().build(), new ModContainer());

        // The server.
        float maxHealth = Float.parseFloat(args[1]);
        // Fewer than three arguments, or one that is not a number, makes these parses throw.
        int ticks = Integer.parseInt(args[2]);
        ServerLevel level = new ServerLevel();
        // setHealth clamps to 0 through the max, so a HEALTH above MAX_HEALTH starts at the max.
        Player player = new Player(level, Float.parseFloat(args[0]), maxHealth);
        Player target = new Player(level, maxHealth, maxHealth);
        // The target starts full, so the printed loss is the damage left after
        // LivingDamageEvent.Pre. Health floors at 0, so with MAX_HEALTH 5 a hit of 10 shows 5.
        target.hurtServer(level, new DamageSource(player), 10);
        System.out.println("hit of 10 took " + (maxHealth - target.getHealth()));
        System.out.println("break speed 1.0 became " + NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, 1)).getNewSpeed());
        // Each tick posts Pre then Post, as around the game's entity tick.
        for (int tick = 1; tick <= ticks; tick++) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(player));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            if (tick == 1) {
                System.out.println("movement speed after tick 1: " + (float) player.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
            }
        }
        // A tag not yet set prints as 0.
        System.out.println("after " + ticks + " ticks: health " + player.getHealth()
                + ", dying " + TagChange.getOrDefault(player, "dying", 0) + ", die " + TagChange.getOrDefault(player, "die", 0)
                + ", " + (player.isDeadOrDying() ? "dead" : "alive"));
    }
}

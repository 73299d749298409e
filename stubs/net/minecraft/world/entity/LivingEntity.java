// Stand-in for the game's class; Minecraft cannot be had here.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private DamageSource lastDamageSource;
    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);

    protected LivingEntity(Level level, float health, float maxHealth) {
        super(level);
        this.maxHealth = maxHealth;
        setHealth(health);
    }

    public float getHealth() {
        return health;
    }

    /** Health stays within 0 and the max health. */
    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public AttributeInstance getAttribute(Attributes attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** The source of the last hurt, or null until hurt. */
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /** As the game does: posts LivingDamageEvent.Pre, then takes its new damage off the health. */
    public void hurtServer(ServerLevel level, DamageSource source, float damage) {
        LivingDamageEvent.Pre event = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, damage));
        lastDamageSource = source;
        setHealth(health - event.getNewDamage());
    }

    @Override
    public void kill(ServerLevel level) {
        setHealth(0);
    }
}

/*
 * Registers NeoForge event handlers that weaken a player as the fraction of their current to
 * maximum health drops, with each handler computing that fraction afresh. Damage the player deals
 * and their block-breaking speed are scaled below 90% health, and a transient movement-speed
 * modifier is replaced on every server tick. At or below 10% health, a countdown kept in the
 * player's persistent "dying" and "die" integer tags first halves their health once and later
 * kills them. The speed handlers share one modifier identifier, and the countdown handlers share
 * those two tags through TagChange.
 */
package com.valdalix.more_realistic_health.listening;

import com.valdalix.more_realistic_health.MoreRealisticHealth;
import com.valdalix.more_realistic_health.TagChange;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Listening {
    @SubscribeEvent
    public static void attack(LivingDamageEvent.Pre event) {
        //获取攻击对象
        LivingEntity entity = event.getEntity();
        //获取攻击源头
        Entity source= event.getSource().getEntity();
        //获取世界
        Level level = entity.level();
        //确保只有服务器执行
        if (level.isClientSide()) {return;}
        //检测谁（攻击者）是否是玩家（实体）
        if (source instanceof Player player) {
            float chp = player.getHealth();//获取当前生命值
            float max = player.getMaxHealth();//获取最大生命值

            // Example: 10 of 20 health gives p = 0.5, so k = 0.5*0.5+0.1 = 0.35 and a 10-point hit
            // becomes 3.5.
            float p = chp/max;//当前生命百分比
            if (p < 0.9f) {
                //创建一个乘算数，稍微设定浮动增幅
                float k = 0.5f*p+0.1f;
                //当生命值严重降低时，乘算器就会变得低（不再线性）
                if (p <= 0.1f) {k = Math.max(0.05f, p * 0.2f);}
                //计算并更新攻击数值
                event.setNewDamage(k*event.getNewDamage());
            }
        }
    }

    /**
     * Both applySpeedModifier and removeSpeedModifier use this identifier, so a removal finds
     * exactly the modifier that was added earlier.
     */
    private static final Identifier WALKING_SPEED_MODIFIER_ID =
            Identifier.fromNamespaceAndPath(MoreRealisticHealth.MOD_ID, "walking_speed_modifier");
    //减速的实现
    @SubscribeEvent
    public static void slow(EntityTickEvent.Post event) {
        //检测当前事件对象是否是玩家（实体）
        if (event.getEntity() instanceof Player player) {
            //确保只有服务器执行
            if (event.getEntity().level().isClientSide()) {return;}

            //当玩家死亡时，立即移除所有速度修改器并提前退出（防止无意义计算）
            if (player.isDeadOrDying()) {
                // Removing the modifier here, instead of applying one, leaves no slowdown on a
                // dead player.
                removeSpeedModifier(player);
                return;
            }

            //read current health（从game上读取当前生命值）
            float chp = player.getHealth();
            //read current max health（读取最大生命值）
            float max = player.getMaxHealth();
            //计算当前生命值的百分比
            float p = chp/max;

            // Example: p = 0.5 gives 0.5*0.45+0.4 = 0.625 of normal speed, and p = 0.9 gives
            // 0.805.
            float spMultiplier = 1.0f; // 乘算数(最终传给速度修改器的值)
            float slowThreshold = 0.9f; // 触发减速的生命值百分比（临界值）
            // 生命值高于0.9f（90%），不减速
            if (p <= slowThreshold) {
                // 线性曲线，最低为 0.25
                spMultiplier = Math.max(0.25f, p * 0.45f + 0.4f);
                // 生命值低于 0.1f (10%) 时, 乘数降为不低于 0.1 的更小值
                if (p <= 0.1f) {
                    // Because p*0.2 is at most 0.02 here, the 0.1 floor always wins, so every
                    // health fraction at or below 10% moves at a tenth of normal speed.
                    spMultiplier = Math.max(0.1f, p * 0.2f);
                }
            } // 否则乘数为 1, 只移除速度修改器

            // 应用计算出的速度属性修改器
            Listening.applySpeedModifier(player, spMultiplier);
        }

    }
    // 为玩家应用或更新移动速度属性修饰符
    private static void applySpeedModifier(Player player, double multiplier) {
        // 移动速度属性
        AttributeInstance sp = player.getAttribute(Attributes.MOVEMENT_SPEED);
        // 移动速度属性为空时, 直接终止方法执行
        if (sp == null) { return; }

        // 删除属性的指定修饰符, 也就是删除以前符合自定义的移动速度属性修改, 避免出现叠加问题
        sp.removeModifier(WALKING_SPEED_MODIFIER_ID);

        // 如果该修饰符代表的百分比增量为0, 无需应用, 直接结束方法, 这可以防止创建不必要的修改器
        if (Math.abs(multiplier - 1.0) < 1.0E-6) {
            // At health above 90% the multiplier is exactly 1, so the old modifier is gone and
            // nothing replaces it.
            return;
        }

        // 创建一个新的属性修饰符，它将速度乘以 'multiplier' 指定的量。
        // 例如, 如果 multiplier 是 0.5 (-50%), 我们添加的值就是 -0.5
        AttributeModifier modifier =
                new AttributeModifier(
                        WALKING_SPEED_MODIFIER_ID,
                        multiplier - 1.0,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        // 使用 addTransientModifier(), 它的修改不会被保存；addPermanentModifier 会被保存, 这不是我们想要的
        sp.addTransientModifier(modifier);
    }

    // 从玩家身上删除速度修饰符
    private static void removeSpeedModifier(Player player) {
        //指定获取移动速度属性
        AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
        //移动速度属性不为空时, 删除速度修改器
        if (attribute != null) {
            // Removing an identifier that was never added is harmless, so this can run on every
            // tick a player is dead.
            attribute.removeModifier(WALKING_SPEED_MODIFIER_ID);
        }
    }



    //采矿
    @SubscribeEvent
    public static void mining(PlayerEvent.BreakSpeed event){
        //检测当前事件对象是否是玩家（实体）
        if (event.getEntity() instanceof Player player) {
            //获取当前生命值
            float chp = player.getHealth();
            //获取最大生命值
            float max = player.getMaxHealth();
            //算出百分比
            float p = chp/max;
            //新速度
            if (p < 0.9f) {
                //创建一个乘算数
                float k = 0.5f*p+0.1f;
                // This uses the same curve as attack: p = 0.5 breaks at 0.35 of normal speed, and
                // p = 0.05 gives max(0.05, 0.01) = 0.05. There is no client-side check here, so
                // the scaling is applied wherever the event fires.
                if (p <= 0.1f) {k = Math.max(0.05f, p*0.2f);}
                //计算并更新挖掘速度
                event.setNewSpeed(k*event.getNewSpeed());
            }
        }
    }

    /**
     * This runs at the start of the tick, and each call advances the countdown by one tick while
     * health stays at or below 10%.
     */
    @SubscribeEvent
    public static void die(EntityTickEvent.Pre event) {
        if (event.getEntity() instanceof Player player) {
            //获取世界
            Level level = player.level();
            //只有服务器运行
            if (level.isClientSide()) {return;}
            //如果玩家已经死去或濒死, 它直接终止, 移除死亡标签
            if (player.isDeadOrDying()) {
                // Both tags are zeroed so that any later countdown starts fresh and can halve
                // health again.
                TagChange.save(player, "dying", 0);
                TagChange.save(player, "die", 0);
                return;
            }
            //获取当前生命值
            float chp = player.getHealth();
            //算出百分比
            float p = chp/player.getMaxHealth();
            //确定世界是服务器
            if (level instanceof ServerLevel serverLevel) {
                //生命值百分比<=0.1则执行
                if (p <= 0.1f) {
                    //获取濒死变量（如果不存在则设为默认0）
                    int dying = TagChange.getOrDefault(player, "dying",  0);
                    //濒死tick<400时，允许濒死tick增加
                    if (dying < 400) {
                        // The stored value climbs from 1 to 400, so the kill branch runs on the
                        // next low-health tick after it reaches 400.
                        dying++;
                        //保存濒死变量
                        TagChange.save(player, "dying", dying);
                        //濒死tick>200时，检查死亡变量
                        if (dying > 200) {
                            // The "die" flag limits the halving to once per countdown, so it
                            // happens when the value reaches 201 and not on every tick after that.
                            int die = TagChange.getOrDefault(player, "die", 0);
                            // Example: 2 of 20 health becomes 1, so p stays under 10% and the
                            // countdown continues toward 400.
                            if (die == 0) {
                                //获取上一个伤害源
                                DamageSource damageSource = player.getLastDamageSource();
                                //如果没获取到则赋默认死亡伤害源
                                if (damageSource == null) {damageSource = player.damageSources().genericKill();}
                                //玩家将扣除当前生命值的一半
                                player.hurtServer(serverLevel, damageSource, player.getHealth() * 0.5f);
                                //保存死亡变量并设为1
                                TagChange.save(player, "die", 1);
                            }
                        }
                    }
                    //否则击杀玩家
                    else {
                        //清除变量
                        TagChange.save(player, "dying", 0);
                        // The tags are cleared before the kill, so the player does not carry an
                        // old countdown afterwards.
                        TagChange.save(player, "die", 0);
                        // The last damage source is reused when one exists, so the kill is
                        // credited to it; otherwise a generic kill source is used.
                        DamageSource damageSource = player.getLastDamageSource();
                        if (damageSource == null) {
                            damageSource = player.damageSources().genericKill();
                        }
                        //击杀玩家
                        player.hurtServer(serverLevel, damageSource, Float.MAX_VALUE);

                        //如果击杀受阻（少数情况），再使用备用击杀指令
                        if (!player.isDeadOrDying()) {player.kill(serverLevel);}
                    }
                }
                //其他情况将维持或设置变量到初始值
                else {
                    //保持正常生命值
                    if (TagChange.getOrDefault(player, "dying",  0) != 0) {
                        // The tag is written only when it is not already zero, which avoids a
                        // write on every healthy tick.
                        TagChange.save(player, "dying", 0);
                    }
                    //生命值恢复后重置死亡变量
                    if (TagChange.getOrDefault(player, "die", 0) == 1) {
                        // Clearing the flag lets health be halved again if health later falls back
                        // under 10%.
                        TagChange.save(player, "die", 0);
                    }
                }
            }

        }
    }

}

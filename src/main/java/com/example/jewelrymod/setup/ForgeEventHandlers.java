/*
 * Applies the effects of worn curio items by reacting to game events: a monster changing target, a
 * player using an item on a zombie villager, hurt, final damage, healing, death and player ticks.
 * Each handler first asks the Curios helper whether the player involved wears a given item, then
 * changes the event or the entities involved. The onHurt strike and the heals share state through
 * the persistent key luyubaubles_no_heal_tick: onHurt writes the attacker's current tick number,
 * and onHeal and the self-heal in onDamage skip healing while that value equals the current tick.
 * The FUCHEN_WANGSHENG death handler keeps its cooldown end under a second persistent key. Three
 * handlers listen to the same hurt event, so their changes to one hit stack in an order this code
 * does not fix.
 */
package com.example.jewelrymod.setup;

import com.example.jewelrymod.item.BaishuiJieyisuoshiItem;
import com.example.jewelrymod.item.HezilideChaItem;
import com.example.jewelrymod.item.KouliangBinglinglingItem;
import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.item.SaviorMingItem;
import com.example.jewelrymod.item.YinXingItem;
import com.example.jewelrymod.network.NetworkHandler;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class ForgeEventHandlers {
    /**
     * True when any curio slot of the player holds the item; only presence counts, not how many
     * copies are worn.
     */
    private static boolean hasEquipped(Player player, Item item) {
        return CuriosApi.getCuriosHelper().findFirstCurio(player, item).isPresent();
    }

    /**
     * When a monster picks a player as its new target, redirects it to the nearest player who
     * wears SAVIOR_MING among those found by the box query around the mob with radius 24.
     */
    @SubscribeEvent
    public static void onMonsterRetarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob instanceof Monster)) return;

        // Only retargets aimed at a player are redirected; a monster switching to a non-player or
        // dropping its target (null) keeps that choice.
        if (!(event.getNewTarget() instanceof Player currentTarget)) return;

        if (mob.m_9236_().m_5776_()) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        double radius = 24.0;
        List<Player> candidates = level.m_6443_(Player.class, mob.m_20191_().m_82400_(radius),
                candidate -> hasEquipped(candidate, ModItems.SAVIOR_MING.get()));
        if (candidates.isEmpty()) return;

        // Keeps the candidate with the smallest distance value; the strict comparison keeps the
        // earlier one on a tie. Example: values 9 and 4 make the second player the target.
        Player closest = null;
        double bestDist = Double.MAX_VALUE;
        for (Player p : candidates) {
            double d = mob.m_20280_(p);
            if (d < bestDist) {
                bestDist = d;
                closest = p;
            }
        }

        // A wearer who is already the intended target is never swapped for another wearer.
        if (closest != null && closest != currentTarget) {
            event.setNewTarget(closest);
        }
    }
    
    /**
     * Counts a cure when a player wearing SAVIOR_MING uses a golden or enchanted golden apple on a
     * zombie villager that has effect f_19613_. It runs on each such interaction and leaves the
     * apple stack itself untouched.
     */
    @SubscribeEvent
    public static void onCureZombieVillager(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_()) return;
        if (!(event.getTarget() instanceof ZombieVillager zombie)) return;

        ItemStack used = event.getItemStack();
        if (used.m_41619_()) return;

        boolean isGoldenApple = used.m_150930_(Items.f_42436_);
        boolean isEnchantedGoldenApple = used.m_150930_(Items.f_42437_);
        if (!isGoldenApple && !isEnchantedGoldenApple) return;

        if (!zombie.m_21023_(MobEffects.f_19613_)) return;

        List<SlotResult> saviors =
                CuriosApi.getCuriosHelper().findCurios(player, ModItems.SAVIOR_MING.get());
        if (saviors.isEmpty()) return;

        // Each worn SAVIOR_MING stack gets its own increment, so two worn copies both count the
        // same cure, while the rewards below are granted once per interaction.
        for (var slot : saviors) {
            SaviorMingItem.incrementCures(slot.stack());
        }

        // Grant cure rewards
        SaviorMingItem.grantCureRewards(player);
    }

    /**
     * HUAISU_BAIYU strike: if the attacker has at least 15% of max health, the hit is replaced by
     * setting the target to 1% of its current health, at least 0.5. Example: a target at 200 drops
     * to 2; a target at 30 would drop to 0.3, raised to 0.5.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        if (attacker.m_9236_().m_5776_()) return;

        LivingEntity target = event.getEntity();
        if (target == null) return;
        if (!hasEquipped(attacker, ModItems.HUAISU_BAIYU.get())) return;
        float attackerMax = attacker.m_21233_();
        // Example: with max health 20 the attacker needs at least 3 health for the strike to fire.
        if (attacker.m_21223_() < attackerMax * 0.15F) return;

        float currentTargetHp = target.m_21223_();
        float newTargetHp = Math.max(currentTargetHp * 0.01F, 0.5F);
        if (newTargetHp >= currentTargetHp) return; // 若本身血就极低则不触发

        // Cancelling drops this hit's normal damage, so the target's health is set directly
        // instead.
        event.setCanceled(true);
        target.m_21153_(newTargetHp);

        // The attacker pays the same way: 20 health becomes 0.2, raised to 0.5, and 100 becomes 1.
        float newAttackerHp = Math.max(attacker.m_21223_() * 0.01F, 0.5F);
        attacker.m_21153_(newAttackerHp);

        // Mark the current tick number where healing is blocked
        attacker.getPersistentData().m_128405_("luyubaubles_no_heal_tick", attacker.f_19797_);

        // Server-side particle feedback
        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            // Particles centre on each body's mid-height; the loops scatter 8 per entity across
            // its width and height using the level's random source.
            Vec3 aPos = attacker.m_20182_().m_82520_(0, attacker.m_20206_() * 0.5, 0);
            Vec3 tPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            for (int i = 0; i < 8; i++) {
                double ox = (serverLevel.f_46441_.m_188500_() - 0.5) * attacker.m_20205_();
                double oy = serverLevel.f_46441_.m_188500_() * attacker.m_20206_();
                double oz = (serverLevel.f_46441_.m_188500_() - 0.5) * attacker.m_20205_();
                serverLevel.m_8767_(ParticleTypes.f_123766_, aPos.f_82479_ + ox, aPos.f_82480_ + oy, aPos.f_82481_ + oz, 1, 0, 0, 0, 0.0D);
            }
            for (int i = 0; i < 8; i++) {
                double ox = (serverLevel.f_46441_.m_188500_() - 0.5) * target.m_20205_();
                double oy = serverLevel.f_46441_.m_188500_() * target.m_20206_();
                double oz = (serverLevel.f_46441_.m_188500_() - 0.5) * target.m_20205_();
                serverLevel.m_8767_(ParticleTypes.f_123766_, tPos.f_82479_ + ox, tPos.f_82480_ + oy, tPos.f_82481_ + oz, 1, 0, 0, 0, 0.0D);
            }
        }
    }

    /**
     * Cancels every heal of a player during the tick number that onHurt stored; from the next tick
     * healing works again. Other living entities are not affected.
     */
    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player player) {
            // If marked to not heal this tick, cancel healing
            int mark = player.getPersistentData().m_128451_("luyubaubles_no_heal_tick");
            if (mark == player.f_19797_) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Layers item effects on the final damage of a player's hit, in order: OATH_ZHE crit and flat
     * magic hit, HUAISU_BAIYU armor shred and self-heal, then HEZILIDE_CHA lifesteal.
     */
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        if (attacker.m_9236_().m_5776_()) return;
        LivingEntity target = event.getEntity();
        if (target == null) return;
        float amount = event.getAmount();
        // A zero or negative amount skips every effect, including the magic hit.
        if (amount <= 0) return;
        // 誓者：计算发起者的暴击并追加魔术伤害（平坦加成）
        if (hasEquipped(attacker, ModItems.OATH_ZHE.get())) {
            // 读取自定义属性：暴击率(%)和暴击伤害(%)；若无属性则为 0
            double critChancePercent = 0.0;
            var critChanceAttr = attacker.m_21051_(ModAttributes.CRIT_CHANCE.get());
            if (critChanceAttr != null) critChancePercent = critChanceAttr.m_22135_();
            // The attribute is a percent from 0 to 100, so 25 becomes a 0.25 roll chance; 0 never
            // rolls.
            double critChance = critChancePercent / 100.0;

            boolean isCrit = false;
            if (critChance > 0.0 && attacker.m_217043_().m_188500_() < critChance) {
                isCrit = true;
            }

            if (isCrit) {
                double critDamagePercent = 0.0;
                var critDamageAttr = attacker.m_21051_(ModAttributes.CRIT_DAMAGE.get());
                if (critDamageAttr != null) critDamagePercent = critDamageAttr.m_22135_();
                // Example: crit damage 50 gives a 1.5x multiplier, so 8 damage becomes 12; with
                // crit damage 0 a crit leaves the amount unchanged.
                float critMultiplier = 1.0F + (float)(critDamagePercent / 100.0);
                amount *= critMultiplier;
            }

            event.setAmount(amount);

            // 读取自定义属性：魔术伤害 (Magic Damage)，若大于 0 则造成额外魔术伤害（平坦值）
            double magicDamage = 0.0;
            var magicAttr = attacker.m_21051_(ModAttributes.MAGIC_DAMAGE.get());
            if (magicAttr != null) magicDamage = magicAttr.m_22135_();
            if (magicDamage > 0.0 && attacker.m_9236_() instanceof ServerLevel serverLevel) {
                // The flat magic damage is a separate hit, which fires this handler and the hurt
                // handlers again for the same target. The hit being dealt has just made the target
                // invulnerable, which would drop or cut the magic hit, so that is cleared first.
                target.f_19802_ = 0;
                target.m_6469_(serverLevel.m_269111_().m_269254_(), (float) magicDamage);
            }
        }

        // Re-read so the later effects see the crit-scaled amount.
        float dealt = event.getAmount();
        if (dealt <= 0) return;
        // 怀素白渝：穿甲处理，按目标护甲值乘以穿甲属性追加伤害
        if (hasEquipped(attacker, ModItems.HUAISU_BAIYU.get())) {
            // Example: armor value 10 with shred 0.5 adds 5 damage; a target with no armor gets
            // nothing extra.
            int armor = target.m_21230_();
            if (armor > 0) {
                double shred = 0.0;
                var shredAttr = attacker.m_21051_(ModAttributes.ARMOR_SHRED.get());
                if (shredAttr != null) shred = shredAttr.m_22135_();
                if (shred > 0.0) {
                    float extra = (float)(armor * shred);
                    dealt += extra;
                    event.setAmount(dealt);
                }
            }
        }
        // 若装备怀素白渝，自回复改为 10%（若被禁绝则停止）
        if (hasEquipped(attacker, ModItems.HUAISU_BAIYU.get())) {
            int mark = attacker.getPersistentData().m_128451_("luyubaubles_no_heal_tick");
            // Matches the tick that onHurt wrote after setting the attacker's health directly, so
            // no self-heal happens on that tick.
            if (mark == attacker.f_19797_) return;
            // Heals 10% of the amount including shred, e.g. 15 dealt heals 1.5.
            attacker.m_5634_(dealt * 0.1f);
            // Returning here means a player wearing HUAISU_BAIYU never gets the HEZILIDE_CHA
            // lifesteal below.
            return;
        }

        // 核子力德茶：吸血激活时按倍率将造成的伤害转为生命回复
        if (hasEquipped(attacker, ModItems.HEZILIDE_CHA.get())) {
            if (HezilideChaItem.isLifestealActive(attacker)) {
                float multi = HezilideChaItem.getLifestealMultiplier(attacker);
                if (multi > 0f) {
                    // Example: 10 dealt with a multiplier of 0.2 heals 2.
                    attacker.m_5634_(dealt * multi);
                }
            }
        }
    }

    /**
     * Each player hit on a target while BAISHUI_JIEYISUOSHI is worn raises the target's max health
     * by 1% of its base, then adds 5% of the new max as extra damage. Example with base 20 and no
     * other modifiers: first hit gives modifier 0.2, max 20.2, extra 1.01; second hit gives 0.4,
     * max 20.4, extra 1.02.
     */
    @SubscribeEvent
    public static void onBaishuiHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        LivingEntity target = event.getEntity();
        if (target == null) return;
        if (!hasEquipped(attacker, ModItems.BAISHUI_JIEYISUOSHI.get())) return;
        if (target.m_9236_().m_5776_()) return;

        // Apply permanent bonus = +1% of the target's base max HP (stacks as permanent attribute modifier)
        var inst = target.m_21051_(Attributes.f_22276_);
        if (inst != null) {
            double base = inst.m_22115_();
            // Look for existing modifier with our id and remove it, then add a new modifier with updated amount
            var existing = inst.m_22111_(BaishuiJieyisuoshiItem.MAX_HEALTH_MODIFIER_ID);
            double currentExtra = existing != null ? existing.m_22218_() : 0.0;
            double added = base * 0.01;
            double newExtra = currentExtra + added;

            // The old modifier is removed by its id before the new total is added, so one modifier
            // with this id holds the running total.
            if (existing != null) inst.m_22120_(existing.m_22209_());
            // The total is zero only when the base is zero and no earlier bonus exists; then no
            // modifier is added.
            if (newExtra != 0.0) {
                inst.m_22118_(new AttributeModifier(BaishuiJieyisuoshiItem.MAX_HEALTH_MODIFIER_ID, "luyubaubles_baishui_max_health", newExtra, AttributeModifier.Operation.ADDITION));
            }
        }

        // Add extra damage based on the target's max health after the bonus
        float maxHealthAfter = target.m_21233_();
        float extraDamage = maxHealthAfter * 0.05f; // 5% of max health per hit
        event.setAmount(event.getAmount() + extraDamage);
    }

    /**
     * Applies on each player hit while the item's wither-on-hit state is active; repeated hits
     * re-add the same 200-tick effect at amplifier 0 instead of raising the amplifier.
     */
    @SubscribeEvent
    public static void onHezilideChaHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        LivingEntity target = event.getEntity();
        if (target == null) return;
        if (!hasEquipped(attacker, ModItems.HEZILIDE_CHA.get())) return;
        // 检查命中凋零效果是否激活
        if (!HezilideChaItem.isWitherOnHitActive(attacker)) return;
        // 给予 10 秒 凋零
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 20 * 10, 0, true, true));
    }

    /**
     * Counts kills of non-player living entities by a player wearing KOULIANG_BINGLINGLING;
     * onKillWithItem runs once per kill however many copies are worn.
     */
    @SubscribeEvent
    public static void onKillWithKouliang(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        LivingEntity victim = event.getEntity();
        if (victim == null) return;
        // 仅对非玩家的生物有效
        if (victim instanceof Player) return;
        // 只有装备叩靓玲玲时才累计
        List<SlotResult> curioStacks = CuriosApi.getCuriosHelper().findCurios(player, ModItems.KOULIANG_BINGLINGLING.get());
        if (curioStacks.isEmpty()) return;
        KouliangBinglinglingItem.onKillWithItem(player);
    }

    /**
     * Stops the death of a FUCHEN_WANGSHENG wearer in both branches: off cooldown it revives in
     * place at 1 health with two effects, and on cooldown it moves the player to their respawn
     * point, or the overworld spawn if that is unusable, at 10 health.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!hasEquipped(player, ModItems.FUCHEN_WANGSHENG.get())) return;

        long now = player.m_9236_().m_46467_();
        long until = player.getPersistentData().m_128454_("luyubaubles_fuchen_cd_until");
        // The cooldown is stored as an absolute game time. Example: a revive at time 5000 stores
        // 6200; a death at 6199 takes the else branch, and one at 6200 revives in place again.
        if (now >= until) {
            event.setCanceled(true);
            // Set cooldown 60 seconds = 1200 ticks
            player.getPersistentData().m_128356_("luyubaubles_fuchen_cd_until", now + 1200L);
            // revive with 1 health
            player.m_21153_(1.0F);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1200, 1, true, true));
            if (player instanceof ServerPlayer sp) {
                NetworkHandler.sendReviveDisplay(sp);
            }
        } else {
            // On cooldown the death is still cancelled; only a ServerPlayer is moved and healed.
            event.setCanceled(true);
            if (player instanceof ServerPlayer sp) {
                // determine respawn position using vanilla bed logic when possible and require safe location
                BlockPos respawnPos = sp.m_8961_();
                ResourceKey<Level> respawnDim = sp.m_8963_();
                ServerLevel dest = sp.f_8924_.m_129880_(respawnDim);
                if (dest == null) dest = sp.f_8924_.m_129880_(Level.f_46428_);
                Optional<Vec3> safePos = Optional.empty();
                // A null respawn position leaves safePos empty and goes straight to the fallback.
                if (respawnPos != null) {
                    safePos = Player.m_36130_(dest, respawnPos, sp.m_146908_(), sp.m_8964_(), false);
                }
                if (safePos.isEmpty()) {
                    // fallback to world spawn in overworld
                    dest = sp.f_8924_.m_129880_(Level.f_46428_);
                    respawnPos = dest.m_220360_();
                    // The fallback position is not checked through m_36130_.
                    safePos = Optional.of(Vec3.m_82512_(respawnPos));
                }
                Vec3 tp = safePos.get();
                sp.m_8999_(dest, tp.f_82479_, tp.f_82480_, tp.f_82481_, sp.m_146908_(), sp.m_146909_());
                // set health to 10 and give regeneration for 10s
                sp.m_21153_(10.0F);
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1, true, true));
            }
        }
    }

    /**
     * At END phase and for a ServerPlayer only: repairs every 20th tick while OATH_ZHE is worn,
     * then runs the YinXingItem wave update and the KouliangBinglinglingItem bonuses on every
     * tick, whatever the player wears.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        if (hasEquipped(sp, ModItems.OATH_ZHE.get()) && sp.f_19797_ % 20 == 0) {
            // Repair equipped items by 1 point per second
            repairEquippedItems(sp, 1);
        }

        // 水波更新（服务端）
        YinXingItem.tickWave(sp);

        // 叩靓玲玲：应用永久属性
        KouliangBinglinglingItem.applyPermanentBonuses(sp);
    }

    /**
     * Repairs each stack from m_6168_, then the two hand stacks; a non-positive amount does
     * nothing.
     */
    private static void repairEquippedItems(Player player, int amount) {
        if (amount <= 0) return;
        for (ItemStack stack : player.m_6168_()) {
            repairStack(stack, amount);
        }
        // Also repair main hand and offhand
        repairStack(player.m_21205_(), amount);
        repairStack(player.m_21206_(), amount);
    }

    /**
     * Lowers the stack's damage value by amount, clamped at 0; e.g. damage 3 minus 5 gives 0.
     * Empty stacks, stacks failing m_41763_ and undamaged stacks are left alone.
     */
    private static void repairStack(ItemStack stack, int amount) {
        if (stack == null || stack.m_41619_()) return;
        if (!stack.m_41763_()) return;
        int damage = stack.m_41773_();
        if (damage <= 0) return;
        int newDamage = damage - amount;
        if (newDamage < 0) {
            newDamage = 0;
        }
        stack.m_41721_(newDamage);
    }
}

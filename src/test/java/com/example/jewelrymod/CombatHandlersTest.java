/*
 * Tests the effects worn items have in combat, each in a fresh Game: crits plus magic damage, and
 * a strike that drops both sides to a sliver of health. It also covers a revive with a cooldown,
 * apple cures and monster retargeting, max health that grows per hit, wither and lifesteal once
 * they are active, and a capped kill counter synced to the client. The helpers add attribute
 * modifiers, deal an overwhelming hit, compare positions and read the counter's steps from
 * persistent data. Tests that hit the same target twice tick 10 in between, so the next hit isn't
 * absorbed during immunity frames.
 */
package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.jewelrymod.item.HezilideChaItem;
import com.example.jewelrymod.item.KouliangBinglinglingItem;
import com.example.jewelrymod.item.KouliangBinglinglingItem.ClientData;
import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.item.SaviorMingItem;
import com.example.jewelrymod.setup.ModAttributes;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

class CombatHandlersTest {
    /**
     * The modifier gets a random UUID and is returned so that the caller can later remove it by
     * that id, as the crit test does.
     */
    private static AttributeModifier add(LivingEntity e, Attribute attribute, double amount) {
        AttributeModifier m = new AttributeModifier(UUID.randomUUID(), "test", amount, AttributeModifier.Operation.ADDITION);
        e.m_21051_(attribute).m_22118_(m);
        return m;
    }

    /**
     * A 1000-point hit is far above any health in these tests, so the entity only survives if a
     * worn item steps in.
     */
    private static void kill(LivingEntity e) { e.m_6469_(e.m_9236_().m_269111_().m_269425_(), 1000f); }

    private static void assertAt(LivingEntity e, double x, double y, double z) {
        // Comparing the coordinates as lists means a failure prints x, y and z together.
        assertEquals(List.of(x, y, z), List.of(e.m_20185_(), e.m_20186_(), e.m_20189_()));
    }

    @Test
    void oathZheCritsByCritDamageAtFullChanceNeverAtZeroAndAddsMagicHit() {
        Game game = new Game();
        ServerPlayer p = game.player;
        game.wear(ModItems.OATH_ZHE, "signature");
        // Adding 90 to the 10 the item grants gives a crit chance of 100, so every hit must crit.
        AttributeModifier full = add(p, ModAttributes.CRIT_CHANCE.get(), 90);
        EnderDragon crit = game.spawn(new EnderDragon(game.level), 5, 0);
        for (int i = 1; i <= 3; i++) {
            p.attack(crit);
            // The item's crit damage is 20, so each hit costs 9 × 1.2 + 8 = 18.8, leaving 200 -
            // 56.4 = 143.6 after three hits.
            assertEquals(200 - i * (9 * 1.2 + 8), crit.m_21223_(), 1e-3); // 9 attack x (1 + 20/100), then 8 magic
            game.tick(10); // past the immunity frames
        }
        p.m_21051_(ModAttributes.CRIT_CHANCE.get()).m_22120_(full.m_22209_());
        // Removing the 90 and adding -10 brings the crit chance to 0, so no hit may crit and each
        // costs 9 + 8 = 17.
        add(p, ModAttributes.CRIT_CHANCE.get(), -10);
        EnderDragon plain = game.spawn(new EnderDragon(game.level), -5, 0);
        for (int i = 1; i <= 3; i++) {
            p.attack(plain);
            assertEquals(200 - i * (9 + 8), plain.m_21223_(), 1e-3);
            game.tick(10);
        }
    }

    @Test
    void huaisuBaiyuStrikeDropsBothToOnePercentBlocksHealThatTickElseShredsAndHeals() {
        Game game = new Game();
        ServerPlayer p = game.player;
        game.tick(1);
        game.wear(ModItems.HUAISU_BAIYU, "signature");
        EnderDragon dragon = game.spawn(new EnderDragon(game.level), 5, 0);
        p.attack(dragon);
        // The dragon's 200 health drops to 2, which is 1% of its maximum, while the player falls
        // to the 0.5 floor.
        assertEquals(2f, dragon.m_21223_(), 1e-4);
        assertEquals(0.5f, p.m_21223_(), 1e-6); // 1% of 20 is 0.2, floored at 0.5
        p.m_5634_(10);
        // Healing 10 in the same tick as the strike is blocked, so health stays at 0.5.
        assertEquals(0.5f, p.m_21223_(), 1e-6);
        game.tick(1);
        p.m_5634_(10);
        // One tick later the same heal works: 0.5 + 10 = 10.5.
        assertEquals(10.5f, p.m_21223_(), 1e-5);
        Zombie zombie = game.spawn(new Zombie(game.level), 3, 0);
        p.attack(zombie);
        // The zombie's 1% of 20 is 0.2, so it is held at the same 0.5 floor as the player.
        assertEquals(0.5f, zombie.m_21223_(), 1e-6);
        assertEquals(0.5f, p.m_21223_(), 1e-6);

        game.tick(1);
        p.m_21153_(2.5f); // under 15% of 20
        Zombie other = game.spawn(new Zombie(game.level), -3, 0);
        p.attack(other);
        // At 2.5 health the player is below the threshold, so the strike takes the other branch
        // and deals normal damage plus the shred.
        assertEquals(20 - (1 + 2 * 0.2f), other.m_21223_(), 1e-5); // 1 attack + 2 armor x 0.2 shred
        // The heal of 0.14 equals a tenth of the 1.4 damage just dealt.
        assertEquals(2.5f + 0.14f, p.m_21223_(), 1e-5);
    }

    @Test
    void fuchenWangshengSurvivesFirstKillThenRespawnsWithinCooldown() {
        Game game = new Game();
        ServerPlayer p = game.player;
        game.wear(ModItems.FUCHEN_WANGSHENG, "signature");
        var renderer = Minecraft.m_91087_().f_91063_;
        // The activation is cleared first, so the later check sees only what the revive itself
        // sets.
        renderer.itemActivation = null;
        kill(p);
        assertEquals(1f, p.m_21223_());
        MobEffectInstance regen = p.m_21124_(MobEffects.f_19605_), absorption = p.m_21124_(MobEffects.f_19617_);
        // The first lethal hit leaves 1 health, regeneration at amplifier 1 for 200 ticks and
        // absorption at amplifier 1 for 1200 ticks, and it shows the item's activation.
        assertEquals(1, regen.m_19564_());
        assertEquals(200, regen.m_19557_());
        assertEquals(1, absorption.m_19564_());
        assertEquals(1200, absorption.m_19557_());
        assertSame(ModItems.FUCHEN_WANGSHENG.get(), renderer.itemActivation.m_41720_());

        // These 1189 ticks plus the 10 below keep both of the next deaths within 1200 ticks of the
        // first revive.
        game.tick(1189);
        renderer.itemActivation = null;
        p.respawnPosition = new BlockPos(5, -60, 7);
        p.setPos(30, -60, 30);
        kill(p);
        assertEquals(10f, p.m_21223_());
        // During the cooldown a death sets health to 10 and moves the player to the centre of the
        // respawn block: 5, 7 becomes 5.5, 7.5.
        assertAt(p, 5.5, -60.0, 7.5);
        game.tick(10); // past the immunity frames
        p.respawnPosition = null;
        kill(p);
        assertEquals(10f, p.m_21223_());
        assertAt(p, 0.5, -59.5, 0.5); // centre of the world spawn block
        // The respawn path shows no item activation, and the level still holds this same player
        // instance.
        assertNull(renderer.itemActivation);
        assertSame(p, game.level.m_6815_(p.m_19879_()));

        game.tick(1); // 1200 ticks after the first revive: the cooldown is over
        p.m_6469_(game.level.m_269111_().m_269425_(), 2000f); // more than the hit a tick ago, so it lands
        // Once the cooldown has passed, the first behaviour is back: 1 health, position unchanged
        // and the activation shown.
        assertEquals(1f, p.m_21223_());
        assertAt(p, 0.5, -59.5, 0.5);
        assertSame(ModItems.FUCHEN_WANGSHENG.get(), renderer.itemActivation.m_41720_());
    }

    @Test
    void saviorMingCountsAppleCuresOnWeakZombieVillagersAndDrawsMonsters() {
        Game game = new Game();
        ServerPlayer p = game.player;
        // A second signature slot lets both stacks be worn at the same time.
        p.curios.addPermanentSlotModifier("signature", UUID.randomUUID(), "test", 1.0, AttributeModifier.Operation.ADDITION);
        ItemStack a = game.wear(ModItems.SAVIOR_MING, "signature"), b = game.wear(ModItems.SAVIOR_MING, "signature");
        ZombieVillager weak = game.spawn(new ZombieVillager(game.level), 2, 0), healthy = game.spawn(new ZombieVillager(game.level), -2, 0);
        // Only the weak zombie villager carries effect f_19613_; the healthy one carries none.
        weak.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 0, false, true));
        FoodData food = p.m_36324_();
        food.m_38705_(3);
        food.m_38717_(1f);
        p.mainHand = new ItemStack(Items.DIAMOND_SWORD);
        p.interactOn(weak);
        p.mainHand = new ItemStack(Items.f_42436_);
        p.interactOn(healthy);
        assertEquals(0, SaviorMingItem.getCures(a) + SaviorMingItem.getCures(b));
        assertEquals(3, food.m_38702_());
        // Neither the sword on the weak mob nor f_42436_ on the healthy one counts a cure, and
        // food and saturation stay at 3 and 1.
        assertEquals(1f, food.m_38722_());
        p.interactOn(weak);
        assertEquals(1, SaviorMingItem.getCures(a));
        // f_42436_ on the weak mob counts one cure on each worn stack and fills food and
        // saturation to 20.
        assertEquals(1, SaviorMingItem.getCures(b));
        assertEquals(20, food.m_38702_());
        assertEquals(20f, food.m_38722_());
        food.m_38705_(3);
        food.m_38717_(1f);
        p.mainHand = new ItemStack(Items.f_42437_);
        p.interactOn(weak);
        // f_42437_ also counts, taking both stacks to 2.
        assertEquals(2, SaviorMingItem.getCures(a));
        assertEquals(2, SaviorMingItem.getCures(b));
        assertEquals(20, food.m_38702_());
        assertEquals(20f, food.m_38722_());

        ServerPlayer bare = game.server.addPlayer(false), nearer = game.server.addPlayer(false);
        bare.setPos(25.5, -60, 0.5);
        nearer.setPos(10.5, -60, 0.5);
        assertTrue(nearer.curios.equip("signature", new ItemStack(ModItems.SAVIOR_MING.get())));
        Zombie near = game.spawn(new Zombie(game.level), 20, 0), far = game.spawn(new Zombie(game.level), -30, 0);
        near.setTarget(bare);
        // The zombie at x 20 is aimed at the bare player at 25.5 but is redirected to the wearer
        // at 10.5, who is 9.5 blocks away.
        assertSame(nearer, near.getTarget());
        far.setTarget(bare); // no wearer within 24 blocks
        // This zombie at x -30 is 40.5 blocks from the wearer, so its target stays the bare
        // player.
        assertSame(bare, far.getTarget());
    }

    @Test
    void baishuiJieyisuoshiRaisesTargetMaxHealthAndAddsFivePercentOfIt() {
        Game game = new Game();
        game.wear(ModItems.BAISHUI_JIEYISUOSHI, "signature");
        EnderDragon dragon = game.spawn(new EnderDragon(game.level), 5, 0);
        game.player.attack(dragon);
        // Each hit first adds 2 to the target's max health.
        assertEquals(202f, dragon.m_21233_(), 1e-4);
        // The hit deals 1 attack plus 5% of the new maximum: 202 × 0.05 = 10.1.
        assertEquals(200 - (1 + 10.1), dragon.m_21223_(), 1e-3);
        game.tick(10);
        game.player.attack(dragon);
        assertEquals(204f, dragon.m_21233_(), 1e-4);
        // The second hit deals 1 + 204 × 0.05 = 10.2 on top of the first.
        assertEquals(200 - (1 + 10.1) - (1 + 10.2), dragon.m_21223_(), 1e-3);
    }

    @Test
    void hezilideChaWithersAndLifestealsOnlyWhileActive() {
        Game game = new Game();
        ServerPlayer p = game.player;
        game.wear(ModItems.HEZILIDE_CHA, "signature");
        // The modifier of 19 brings attack to 20, which is the damage checked once the effects are
        // active.
        add(p, Attributes.f_22281_, 19);
        game.tick(1);
        p.m_21153_(5f);
        EnderDragon before = game.spawn(new EnderDragon(game.level), 5, 0);
        p.attack(before);
        assertFalse(before.m_21023_(MobEffects.f_19615_));
        // Before activation the hit applies no wither and restores no health.
        assertEquals(5f, p.m_21223_());
        // The loop is capped at 100000 ticks so that the test ends even if the effects never both
        // turn on.
        for (int i = 0; i < 100_000 && !(HezilideChaItem.isWitherOnHitActive(p) && HezilideChaItem.isLifestealActive(p)); i++) game.tick(1);
        assertTrue(HezilideChaItem.isWitherOnHitActive(p) && HezilideChaItem.isLifestealActive(p));
        // The multiplier is read before the hit so that the expected heal uses the same value.
        float multiplier = HezilideChaItem.getLifestealMultiplier(p);
        EnderDragon after = game.spawn(new EnderDragon(game.level), -5, 0);
        p.m_21153_(5f);
        p.attack(after);
        // The dragon goes from 200 to 180 after a 20-point hit.
        assertEquals(180f, after.m_21223_(), 1e-4);
        MobEffectInstance wither = after.m_21124_(MobEffects.f_19615_);
        assertEquals(200, wither.m_19557_());
        assertEquals(0, wither.m_19564_());
        // The heal is the 20 damage times the multiplier read before the hit.
        assertEquals(5f + 20 * multiplier, p.m_21223_(), 1e-4);
    }

    @Test
    void kouliangCountsNonPlayerKillsUpToCapWithStepsAndClientSync() {
        Game game = new Game();
        ServerPlayer p = game.player;
        game.wear(ModItems.KOULIANG_BINGLINGLING, "signature");
        // Attack 101 kills a zombie in one hit, so each attack is a kill.
        add(p, Attributes.f_22281_, 100);
        p.attack(game.spawn(new Zombie(game.level), 3, 0));
        int[] steps = steps(p);
        assertEquals(1, KouliangBinglinglingItem.getUses(p));
        // One kill raises uses to 1 and adds exactly one step to one of the five stats.
        assertEquals(1, steps[0] + steps[1] + steps[2] + steps[3] + steps[4]);
        assertEquals(1, ClientData.getUses());
        assertEquals(steps[0], ClientData.getBonusAtk());
        assertEquals(steps[1], ClientData.getBonusDef());
        assertEquals(steps[2] * 0.6, ClientData.getBonusSpd(), 1e-9);
        assertEquals(steps[3] * 0.1, ClientData.getBonusInteract(), 1e-9);
        // ClientData matches at once: per step, speed is 0.6, interaction 0.1 and attack range
        // 0.2.
        assertEquals(steps[4] * 0.2, ClientData.getBonusAttackRange(), 1e-9);
        // The attack attribute is still 101 right after the kill, so the modifiers only apply on a
        // later tick.
        assertEquals(101, game.value(Attributes.f_22281_));
        game.tick(1);
        assertEquals(101 + steps[0], game.value(Attributes.f_22281_), 1e-9);
        assertEquals(steps[1], game.value(Attributes.f_22284_), 1e-9);
        assertEquals(4 + 0.6 * steps[2], game.value(Attributes.f_22283_), 1e-9);
        // Entity reach is the base 3 plus 0.1 per interact step plus 0.2 per attack-range step.
        assertEquals(3 + 0.1 * steps[3] + 0.2 * steps[4], game.value(ForgeMod.ENTITY_REACH.get()), 1e-9);

        ServerPlayer victim = game.server.addPlayer(false);
        p.attack(victim);
        assertEquals(0f, victim.m_21223_());
        assertEquals(1, KouliangBinglinglingItem.getUses(p));
        // Killing a player changes neither the count nor the client copy.
        assertEquals(1, ClientData.getUses());

        // This value is written straight into persistent data, bypassing a kill.
        p.getPersistentData().m_128405_("luyubaubles_kouliang_uses", 1999);
        game.tick(38); // game time 39
        assertEquals(1, ClientData.getUses());
        game.tick(1); // game time 40
        // The written value reaches ClientData at game time 40 and not at 39.
        assertEquals(1999, ClientData.getUses());
        for (int kills = 1; kills <= 2; kills++) {
            p.attack(game.spawn(new Zombie(game.level), 3, kills));
            assertEquals(2000, KouliangBinglinglingItem.getUses(p));
            assertEquals(2000, ClientData.getUses());
            int[] now = steps(p);
            // From 1999, both kills leave uses capped at 2000. The step total goes from 1 to 2, so
            // only the kill that reaches the cap adds a step.
            assertEquals(2, now[0] + now[1] + now[2] + now[3] + now[4]);
        }
    }

    /**
     * Reads the five step counters from the player's persistent data in a fixed order: attack,
     * defence, speed, interaction and attack range.
     */
    private static int[] steps(ServerPlayer p) {
        String[] keys = {"atk", "def", "spd", "interact", "attack_range"};
        int[] steps = new int[keys.length];
        for (int i = 0; i < keys.length; i++) steps[i] = p.getPersistentData().m_128451_("luyubaubles_kouliang_" + keys[i]);
        return steps;
    }
}

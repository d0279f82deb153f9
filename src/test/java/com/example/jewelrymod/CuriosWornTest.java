/*
 * Tests the passive effects of worn curios: attribute values while worn and after removal, and
 * effects kept up across many ticks. It also covers max-health clamping, bonuses derived from
 * food, state kept in persistent data, and which slots accept which items. Each test equips
 * through the player's curios on a fresh Game, ticks, and reads values through assertValues.
 */
package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.item.SaviorMingItem;
import com.example.jewelrymod.setup.ModAttributes;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class CuriosWornTest {
    /**
     * Takes alternating attribute and expected Double pairs; an odd-length list fails at i + 1.
     * Each failure message names the attribute's descriptionId.
     */
    private static void assertValues(Game game, Object... attributeValues) {
        for (int i = 0; i < attributeValues.length; i += 2) {
            assertEquals((Double) attributeValues[i + 1], game.value((Attribute) attributeValues[i]), 1e-9, ((Attribute) attributeValues[i]).descriptionId);
        }
    }

    @Test
    void oathZheGivesElevenBonusesASecondSignatureSlotAndRepairs() {
        Game game = new Game();
        game.wear(ModItems.OATH_ZHE, "signature");
        // These are the eleven values while the item is worn; max health, for example, is the base
        // 20 plus 8.
        assertValues(game, Attributes.f_22276_, 28.0, Attributes.f_22281_, 9.0, Attributes.f_22284_, 8.0, Attributes.f_22285_, 5.0,
                Attributes.f_22278_, 0.4, Attributes.f_22279_, 0.11, Attributes.f_22286_, 1.0, ForgeMod.BLOCK_REACH.get(), 5.5,
                ModAttributes.CRIT_CHANCE.get(), 10.0, ModAttributes.CRIT_DAMAGE.get(), 20.0, ModAttributes.MAGIC_DAMAGE.get(), 8.0);
        // The second signature slot is what lets the next item be worn alongside this one.
        assertEquals(2, game.player.curios.slots("signature").size());
        game.wear(ModItems.HUAISU_BAIYU, "signature");

        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE);
        sword.m_41721_(10);
        chestplate.m_41721_(1);
        game.player.mainHand = sword;
        game.player.armor[2] = chestplate;
        game.tick(40);
        // Over 40 ticks the sword loses 2 points of damage and the chestplate stops at 0.
        assertEquals(8, sword.m_41773_());
        assertEquals(0, chestplate.m_41773_());

        // Removing slot 0 returns every attribute to the player's base and takes away the extra
        // slot. Entity reach at 3.0 shows that the item in the removed slot stopped giving its 4.0
        // as well.
        game.player.curios.unequip("signature", 0);
        assertValues(game, Attributes.f_22276_, 20.0, Attributes.f_22281_, 1.0, Attributes.f_22284_, 0.0, Attributes.f_22285_, 0.0,
                Attributes.f_22278_, 0.0, Attributes.f_22279_, 0.1, Attributes.f_22286_, 0.0, ForgeMod.BLOCK_REACH.get(), 4.5,
                ModAttributes.CRIT_CHANCE.get(), 0.0, ModAttributes.CRIT_DAMAGE.get(), 0.0, ModAttributes.MAGIC_DAMAGE.get(), 0.0,
                ForgeMod.ENTITY_REACH.get(), 3.0);
        assertEquals(1, game.player.curios.slots("signature").size());
        game.tick(20);
        // The sword stays at 8 because repair stops once the item is gone.
        assertEquals(8, sword.m_41773_());
    }

    @Test
    void fixedBonusesComeAndGoWithTheCurio() {
        // Each case holds the slot name followed by attribute and value pairs.
        Map<RegistryObject<Item>, Object[]> cases = Map.of(
                ModItems.HUAISU_BAIYU, new Object[] {"signature", ForgeMod.ENTITY_REACH.get(), 4.0, ModAttributes.ARMOR_SHRED.get(), 0.2},
                ModItems.YIN_XING, new Object[] {"signature", Attributes.f_22284_, 12.0, Attributes.f_22285_, 4.0},
                ModItems.ZHU_ZHU, new Object[] {"signature", Attributes.f_22276_, 22.0, Attributes.f_22281_, 1.2},
                ModItems.ZHEWAN_DE_HULUOBO, new Object[] {"ring", Attributes.f_22279_, 0.105},
                ModItems.YUNDUO_JIANQIAO, new Object[] {"belt", Attributes.f_22281_, 1.16},
                ModItems.XIAO_LINGDANG, new Object[] {"hands", Attributes.f_22281_, 4.0},
                ModItems.BRACELET, new Object[] {"bracelet", Attributes.f_22281_, 2.0, Attributes.f_22284_, 2.0},
                ModItems.CHARM, new Object[] {"charm", Attributes.f_22286_, 1.0});
        cases.forEach((item, c) -> {
            Game game = new Game();
            game.wear(item, (String) c[0]);
            // Drops the slot name so that only the pairs are passed to assertValues.
            Object[] worn = List.of(c).subList(1, c.length).toArray();
            assertValues(game, worn);
            game.player.curios.unequip((String) c[0], 0);
            // Expected values are replaced with the player type's defaults, so removal must
            // restore the base values.
            for (int i = 0; i < worn.length; i += 2) worn[i + 1] = EntityType.f_20532_.attributes.get((Attribute) worn[i]);
            assertValues(game, worn);
        });
    }

    @Test
    void fuchenWangshengRaisesMaxHealthKeepsRegenerationAndClampsWhenTakenOff() {
        Game game = new Game();
        game.wear(ModItems.FUCHEN_WANGSHENG, "signature");
        // Max health is 60 while this item is worn.
        assertEquals(60.0F, game.player.m_21233_());
        for (int i = 0; i < 10; i++) {
            // Regeneration at amplifier 1 is checked every 50 ticks over 500 ticks.
            game.tick(50);
            assertEquals(1, game.player.m_21124_(MobEffects.f_19605_).m_19564_());
        }
        game.player.m_21153_(55.0F);
        game.player.curios.unequip("signature", 0);
        // Health of 55 is clamped down to 20 when the item comes off.
        assertEquals(20.0F, game.player.m_21223_());
    }

    @Test
    void saviorMingCuresGiveAttackAndArmorAndItsEffectsStayUntilTakenOff() {
        Game game = new Game();
        ItemStack stack = new ItemStack(ModItems.SAVIOR_MING.get());
        // Three cures are counted before the stack is equipped.
        for (int i = 0; i < 3; i++) SaviorMingItem.incrementCures(stack);
        assertTrue(game.player.curios.equip("signature", stack));
        List<MobEffect> effects = List.of(MobEffects.f_19595_, MobEffects.f_19611_, MobEffects.f_19593_);
        // Eight checks 100 ticks apart cover 800 ticks.
        for (int i = 0; i < 8; i++) {
            game.tick(100);
            assertValues(game, Attributes.f_22281_, 16.0, Attributes.f_22284_, 6.0);
            effects.forEach(effect -> assertTrue(game.player.m_21023_(effect), effect.name()));
        }
        game.player.curios.unequip("signature", 0);
        assertValues(game, Attributes.f_22281_, 1.0, Attributes.f_22284_, 0.0);
        effects.forEach(effect -> assertFalse(game.player.m_21023_(effect), effect.name()));
    }

    @Test
    void yunduoJianqiaoKeepsHiddenJumpBoostAndNecklaceFireResistanceWhileWorn() {
        Game game = new Game();
        game.wear(ModItems.YUNDUO_JIANQIAO, "belt");
        game.wear(ModItems.NECKLACE, "necklace");
        for (int i = 0; i < 10; i++) {
            game.tick(40);
            MobEffectInstance jump = game.player.m_21124_(MobEffects.f_19603_);
            assertEquals(1, jump.m_19564_());
            // Jump boost must have amplifier 1, and both flags the test reads on the instance must
            // be false.
            assertFalse(jump.m_19572_() || jump.m_19575_());
            assertNotNull(game.player.m_21124_(MobEffects.f_19607_));
        }
        game.player.curios.unequip("belt", 0);
        game.player.curios.unequip("necklace", 0);
        assertNull(game.player.m_21124_(MobEffects.f_19603_));
        assertNull(game.player.m_21124_(MobEffects.f_19607_));
    }

    @Test
    void baishuiJieyisuoshiFollowsFoodAndSaturation() {
        Game game = new Game();
        game.wear(ModItems.BAISHUI_JIEYISUOSHI, "signature");
        game.player.m_36324_().m_38705_(4);
        game.player.m_36324_().m_38717_(0.0F);
        game.tick(1);
        // Food 4 with saturation 0 gives armor 12, crit chance 8 and crit damage 40.
        assertValues(game, Attributes.f_22284_, 12.0, ModAttributes.CRIT_CHANCE.get(), 8.0, ModAttributes.CRIT_DAMAGE.get(), 40.0);
        game.player.m_36324_().m_38705_(6);
        game.player.m_36324_().m_38717_(1.5F);
        game.tick(1);
        // Both cases fit food plus saturation multiplied by 3, 2 and 10: 7.5 × 3 = 22.5.
        assertValues(game, Attributes.f_22284_, 22.5, ModAttributes.CRIT_CHANCE.get(), 15.0, ModAttributes.CRIT_DAMAGE.get(), 75.0);
        game.player.curios.unequip("signature", 0);
        assertValues(game, Attributes.f_22284_, 0.0, ModAttributes.CRIT_CHANCE.get(), 0.0, ModAttributes.CRIT_DAMAGE.get(), 0.0);
    }

    @Test
    void hezilideChaRaisesEffectLevelsKeptInPersistentDataUntilTakenOff() {
        Game game = new Game();
        game.wear(ModItems.HEZILIDE_CHA, "signature");
        Map<String, MobEffect> levels = Map.of("strength_level", MobEffects.f_19600_, "speed_level", MobEffects.f_19596_,
                "resist_level", MobEffects.f_19606_, "regen_level", MobEffects.f_19605_);
        CompoundTag state = null;
        int risen = 0;
        // Up to 300 rounds of 20 ticks run until at least two levels have risen, and the tag is
        // read again each round.
        for (int i = 0; i < 300 && risen < 2; i++) {
            game.tick(20);
            state = game.player.getPersistentData().m_128469_("luyubaubles_hezilide_cha");
            risen = 0;
            for (String key : levels.keySet()) risen += state.m_128451_(key);
        }
        assertTrue(risen >= 2);
        for (var e : levels.entrySet()) {
            int level = state.m_128451_(e.getKey());
            MobEffectInstance effect = game.player.m_21124_(e.getValue());
            // A level of 0 means there is no effect, and level n means amplifier n - 1.
            if (level == 0) assertNull(effect, e.getKey());
            else assertEquals(level - 1, effect.m_19564_(), e.getKey());
        }
        game.player.curios.unequip("signature", 0);
        // The keys must be gone from the same tag object read during the loop.
        for (String key : levels.keySet()) assertFalse(state.m_128441_(key), key);
    }

    @Test
    void kouliangStepsInPlayerDataBecomeModifiersOnTheNextTickWornOrNot() {
        Game game = new Game();
        CompoundTag data = game.player.getPersistentData();
        // The steps are written straight into player data with no curio worn.
        data.m_128405_("luyubaubles_kouliang_atk", 2);
        data.m_128405_("luyubaubles_kouliang_def", 3);
        data.m_128405_("luyubaubles_kouliang_spd", 1);
        data.m_128405_("luyubaubles_kouliang_interact", 4);
        data.m_128405_("luyubaubles_kouliang_attack_range", 5);
        game.tick(1);
        // One tick later attack is 1 + 2, speed 4 + 0.6, and entity reach 3 + 0.1 × 4 + 0.2 × 5 =
        // 4.4.
        assertValues(game, Attributes.f_22281_, 3.0, Attributes.f_22284_, 3.0, Attributes.f_22283_, 4.6, ForgeMod.ENTITY_REACH.get(), 4.4);
    }

    @Test
    void slotsTakeOnlyTheItemsTheirRulesNameAndRightClickEquips() {
        Game game = new Game();
        assertFalse(game.player.curios.equip("ring", new ItemStack(ModItems.OATH_ZHE.get())));
        assertFalse(game.player.curios.equip("signature", new ItemStack(ModItems.ZHEWAN_DE_HULUOBO.get())));
        // Each item is refused by a slot whose rules don't name it.
        assertFalse(game.player.curios.equip("charm", new ItemStack(ModItems.BRACELET.get())));

        ItemStack ring = new ItemStack(ModItems.ZHEWAN_DE_HULUOBO.get());
        game.player.mainHand = ring;
        assertTrue(game.player.useItem());
        assertSame(ring, game.player.curios.slots("ring").get(0));
        // A right-click moves the same stack into the ring slot and empties the hand.
        assertTrue(game.player.mainHand.m_41619_());
        ItemStack second = new ItemStack(ModItems.ZHEWAN_DE_HULUOBO.get());
        game.player.mainHand = second;
        assertFalse(game.player.useItem());
        // With the single ring slot full, a second ring is refused and stays in the hand.
        assertSame(second, game.player.mainHand);
    }
}

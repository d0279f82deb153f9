/*
 * Defines a signature-slot accessory whose attack and armor bonuses grow with a cure count stored
 * on the stack, plus three status effects kept up while it is worn. Each tick, curioTick reads the
 * count through getCures and turns it into two fixed-id modifiers via applyOrUpdateModifier. It
 * refreshes the effects only when they are missing or running low, and onUnequip removes the same
 * modifiers and effects. incrementCures and grantCureRewards are static, acting on a given stack
 * or player without the item being ticked. getAttributeModifiers returns nothing because the
 * bonuses are put on the player directly.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SaviorMingItem extends Item implements ICurioItem {
    /**
     * Stack tag key holding the cure count, read by getCures and written by incrementCures.
     */
    private static final String TAG_CURES = "luyubaubles_savior_cures";
    /**
     * Fixed ids let each tick find and replace the player's existing modifier instead of piling up
     * new ones. They also let onUnequip remove exactly these two.
     */
    private static final UUID ATTACK_MODIFIER_ID = UUID.fromString("5d8d9e78-7b90-4b6b-9e4b-4e14bbca867d");
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("a1e8c801-32af-472d-bf2e-5e3bdf6c7f2d");

    public SaviorMingItem(Properties props) {
        super(props);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // 仅可装备在 signature 槽位
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // 动态处理在 curioTick 中完成，这里返回空
        return ImmutableMultimap.<Attribute, AttributeModifier>of();
    }

    /**
     * A stored negative value is clamped to 0, so callers always get a count of zero or more.
     */
    public static int getCures(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        int value = tag.m_128451_(TAG_CURES);
        return Math.max(0, value);
    }

    /**
     * Clamps the old value to at least 0, adds one, writes the result back and returns it. For
     * example, a stored -5 becomes 1.
     */
    public static int incrementCures(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        int next = Math.max(0, tag.m_128451_(TAG_CURES)) + 1;
        tag.m_128405_(TAG_CURES, next);
        return next;
    }

    /**
     * Brings the modifier under id to exactly amount. An existing modifier with a different value
     * is removed and re-added, a matching one is left alone, and amount 0 leaves none. Example:
     * existing 10 and amount 15 gives remove, then add at 15. Existing 15 and amount 15 changes
     * nothing.
     */
    private static void applyOrUpdateModifier(Player player, Attribute attribute, UUID id, double amount, String name) {
        AttributeInstance inst = player.m_21051_(attribute);
        // Players without this attribute are skipped silently.
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(id);
        // Values are compared with !=, so any difference, however small, triggers a remove and
        // re-add.
        if (existing != null && existing.m_22218_() != amount) {
            inst.m_22120_(id);
            existing = null;
        }
        // At this point existing is null either because none was present or because it was just
        // removed, so at most one modifier under id is added.
        if (amount != 0.0D && existing == null) {
            inst.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        }
        // existing can only still be non-null here if its value already equalled amount. So this
        // branch clears a leftover zero-valued modifier. A nonzero one facing amount 0 was already
        // removed above.
        if (amount == 0.0D && existing != null) {
            inst.m_22120_(id);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Returns early when the level's m_5776_ check is true, so modifiers and effects change
        // only on the other side.
        if (slotContext.entity().m_9236_().m_5776_()) return;
        // Wearers that are not players get no bonuses or effects.
        if (slotContext.entity() instanceof Player player) {
            int cures = getCures(stack);
            // Each cure is worth 5 attack damage and 2 armor. For example, 3 cures give +15 and
            // +6, while 0 cures make applyOrUpdateModifier drop both modifiers.
            double bonusDamage = cures * 5.0D;
            double bonusArmor  = cures * 2.0D;

            applyOrUpdateModifier(player, Attributes.f_22281_, ATTACK_MODIFIER_ID, bonusDamage, "luyubaubles_savior_ming_attack");
            applyOrUpdateModifier(player, Attributes.f_22284_, ARMOR_MODIFIER_ID, bonusArmor, "luyubaubles_savior_ming_armor");

            // Effects
            ensureEffect(player, MobEffects.f_19595_, 220, 0);
            ensureNightVision(player, 20 * 300, 20 * 60); // 5分钟，剩余小于60秒时续期
            ensureEffect(player, MobEffects.f_19593_, 220, 0);
        }
    }

    /**
     * Re-applies the effect when it is absent, weaker than amplifier, or down to a third of
     * durationTicks. With 220 ticks, integer division gives 220 / 3 = 73, so a refresh happens
     * once 73 or fewer ticks remain instead of on every tick.
     */
    private void ensureEffect(Player player, MobEffect effect, int durationTicks, int amplifier) {
        MobEffectInstance eff = player.m_21124_(effect);
        if (eff == null || eff.m_19564_() < amplifier || eff.m_19557_() <= durationTicks / 3) {
            player.m_7292_(new MobEffectInstance(effect, durationTicks, amplifier, true, true, true));
        }
    }

    /**
     * Works like ensureEffect but with an explicit threshold and no amplifier check. The 6000-tick
     * instance is replaced once 1200 or fewer ticks remain.
     */
    private void ensureNightVision(Player player, int durationTicks, int thresholdRemaining) {
        MobEffectInstance eff = player.m_21124_(MobEffects.f_19611_);
        if (eff == null || eff.m_19557_() <= thresholdRemaining) {
            // 保留粒子与图标
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, durationTicks, 0, true, true, true));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // Uses the same guards as curioTick, so cleanup runs on the same side and only for
        // players.
        if (slotContext.entity().m_9236_().m_5776_()) return;
        if (slotContext.entity() instanceof Player player) {
            // 移除属性修饰
            AttributeInstance atk = player.m_21051_(Attributes.f_22281_);
            AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
            // The null checks match applyOrUpdateModifier, which also skips attributes the player
            // lacks.
            if (atk != null) atk.m_22120_(ATTACK_MODIFIER_ID);
            if (armor != null) armor.m_22120_(ARMOR_MODIFIER_ID);
            // 移除特殊效果
            player.m_21195_(MobEffects.f_19595_);
            player.m_21195_(MobEffects.f_19611_);
            player.m_21195_(MobEffects.f_19593_);
        }
    }

    /**
     * Static and takes only the player, so it needs no equipped stack or cure count.
     */
    public static void grantCureRewards(Player player) {
        // 饱食度与饱和度均设为 20
        FoodData food = player.m_36324_();
        food.m_38705_(20); // 饱食度 20
        food.m_38717_(20.0F); // 饱和度 20
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The cure count appears in both layouts, while the hold-Shift hint appears only in the
        // short one.
        int cures = getCures(stack);
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.savior_ming.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.savior_ming.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
            // The count is passed as an argument to the key, so the translated text decides where
            // it appears.
            tooltip.add(Component.m_237110_("item.luyubaubles.savior_ming.cures", cures).m_130940_(ChatFormatting.BLUE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.savior_ming.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237110_("item.luyubaubles.savior_ming.cures", cures).m_130940_(ChatFormatting.BLUE));
            MutableComponent prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            MutableComponent shift = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
            MutableComponent suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
            tooltip.add(prefix.m_7220_(shift).m_7220_(suffix));
        }
    }
    @Override
    public Component m_7626_(ItemStack stack) {
        MutableComponent base = Component.m_237115_("item.luyubaubles.savior_ming");
        return base.m_130940_(ChatFormatting.GOLD);
    }
}

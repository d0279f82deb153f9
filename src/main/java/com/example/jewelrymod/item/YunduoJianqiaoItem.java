/*
 * Provides a belt-slot curio that scales one attribute from its base value and keeps a hidden
 * effect running on its wearer. curioTick adds or refreshes the effect only when no instance
 * exists or the existing one matches this item's own settings. onUnequip removes the effect only
 * under the same match, so effects from other sources are kept.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class YunduoJianqiaoItem extends Item implements ICurioItem {
    public YunduoJianqiaoItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return "belt".equals(slotContext.identifier());
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // The effect is changed only when m_5776_ is false for the entity's level; otherwise the
        // tick returns at once.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        LivingEntity living = slotContext.entity();
        // Amplifier 1, a 200-tick duration, and a refresh once 60 or fewer ticks remain. New
        // instances are created ambient with both visibility flags false.
        final int amp = 1;
        final int dur = 200;
        final int refreshAt = 60;
        MobEffectInstance current = living.m_21124_(MobEffects.f_19603_);
        if (current == null) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, amp, true, false, false));
            return;
        }
        // Leave effects from other sources untouched
        boolean looksOurs = current.m_19564_() == amp && current.m_19571_() && current.m_19557_() <= dur + 10;
        if (!looksOurs) {
            return;
        }
        // A matching instance with m_19572_ or m_19575_ true is removed and then added fresh
        // instead of being overwritten in place.
        boolean needReset = current.m_19572_() || current.m_19575_();
        if (needReset) {
            living.m_21195_(MobEffects.f_19603_);
            living.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, amp, true, false, false));
            return;
        }
        // The instance is replaced only when 60 or fewer ticks remain. At 60, a fresh 200-tick
        // instance is added; at 61, nothing changes this tick.
        if (current.m_19557_() <= refreshAt) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, amp, true, false, false));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        LivingEntity living = slotContext.entity();
        final int amp = 1;
        MobEffectInstance current = living.m_21124_(MobEffects.f_19603_);
        if (current == null) {
            return;
        }
        // 210 repeats dur + 10 from curioTick, and only an instance matching that same check is
        // removed.
        boolean looksOurs = current.m_19564_() == amp && current.m_19571_() && current.m_19557_() <= 210;
        if (looksOurs) {
            living.m_21195_(MobEffects.f_19603_);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // MULTIPLY_BASE adds 0.16 times the attribute's base value, so a base of 10 gains 1.6.
        builder.put(Attributes.f_22281_, new AttributeModifier(uuid, "luyubaubles_yunduo_jianqiao_attack_damage", 0.16D, AttributeModifier.Operation.MULTIPLY_BASE));
        return builder.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag tooltipFlag) {
        list.add(Component.m_237115_("item.luyubaubles.yunduo_jianqiao.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * Curio for the signature slot combining a static plus 40 ADDITION modifier on f_22276_ with an
 * effect kept alive by curioTick. onUnequip lowers the entity's m_21223_ to m_21233_ when it is
 * higher, and the tooltip and name methods build display text in the same Shift-toggled style as
 * BaishuiJieyisuoshiItem.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class FuchenWangshengItem extends Item implements ICurioItem {

    public FuchenWangshengItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Shares the signature slot id with BaishuiJieyisuoshiItem.
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Uses the caller-supplied uuid; the 40 is added flat, not scaled.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22276_,
                new AttributeModifier(uuid, "luyubaubles_fuchen_wangsheng_max_health", 40.0, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Returns early where m_5776_ on the entity's m_9236_ is true; unlike
        // BaishuiJieyisuoshiItem there is no Player check, so any wearing entity gets the effect.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        // Keep regeneration at amplifier 1 or higher, refreshing it before it runs out
        MobEffectInstance current = slotContext.entity().m_21124_(MobEffects.f_19605_);
        // Reapplies when the effect is missing, its m_19564_ is below 1, or its m_19557_ is 60 or
        // less; for example at 61 nothing happens, while at 60 a new 140-tick instance with
        // amplifier 1 is passed to m_7292_.
        if (current == null || current.m_19564_() < 1 || current.m_19557_() <= 60) {
            slotContext.entity().m_7292_(new MobEffectInstance(MobEffects.f_19605_, 140, 1, true, true, true));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        // Reads m_21233_ and lowers m_21223_ to it when higher, so the stored value does not
        // exceed that limit once the item leaves the slot.
        float maxHealth = slotContext.entity().m_21233_();
        if (slotContext.entity().m_21223_() > maxHealth) {
            slotContext.entity().m_21153_(maxHealth);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Same layout as BaishuiJieyisuoshiItem: full text with the shift key when Screen.m_96638_
        // is true, else the base line plus a composed hold-Shift hint.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.fuchen_wangsheng.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.fuchen_wangsheng.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.fuchen_wangsheng.tooltip").m_130940_(ChatFormatting.GRAY));
            MutableComponent prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            MutableComponent shift = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
            MutableComponent suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
            tooltip.add(prefix.m_7220_(shift).m_7220_(suffix));
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Translated name styled gold.
        MutableComponent name = Component.m_237115_("item.luyubaubles.fuchen_wangsheng");
        return name.m_130940_(ChatFormatting.GOLD);
    }
}

/*
 * Curio for the charm slot that grants a flat plus 1 on f_22286_ through getAttributeModifiers and
 * shows one grey tooltip line; it keeps no state and has no tick or unequip logic.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CharmItem extends Item implements ICurioItem {

    public CharmItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Accepts only the slot identified as charm; null or any other identifier yields false.
        return "charm".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // The single ADDITION modifier uses the caller-supplied uuid, and a fresh immutable map
        // with the same content is built on every call.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22286_, new AttributeModifier(uuid, "luyubaubles_charm_luck", 1.0, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // One grey translated line; no Shift expansion.
        tooltip.add(Component.m_237115_("item.luyubaubles.charm.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}

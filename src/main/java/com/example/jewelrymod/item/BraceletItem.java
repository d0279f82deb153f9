/*
 * Curio for the bracelet slot giving fixed flat bonuses: canEquip restricts placement,
 * getAttributeModifiers supplies plus 1 on f_22281_ and plus 2 on f_22284_, and the tooltip adds
 * one grey line.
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

public class BraceletItem extends Item implements ICurioItem {

    public BraceletItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Only a slot whose identifier is bracelet accepts it; null or any other id returns false.
        return "bracelet".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Both modifiers reuse the uuid passed in rather than a constant, so their identity
        // follows whatever the caller supplies for that slot; they stay distinct entries because
        // they sit under different attributes.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(uuid, "luyubaubles_bracelet_ad", 1.0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22284_, new AttributeModifier(uuid, "luyubaubles_bracelet_armor", 2.0, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip is a single translated grey line with no Shift variant.
        tooltip.add(Component.m_237115_("item.luyubaubles.bracelet.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
